/*
 * Binds the vendor_menu_view layout to typed view fields. inflate builds the view tree and hands
 * its root to bind. bind looks up each required child by id and builds the binding, or throws
 * naming the first id it could not find. getRoot returns the FrameLayout that bind received. The
 * fields are final and set once in the private constructor, so a binding comes only from inflate
 * or bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.wellavik.empresas.R;

/**
 * Holds the inflated vendor_menu_view layout (the side menu's header: login button or vendor profile) and its views.
 */
public final class VendorMenuViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final LinearLayout vendorProfile;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView packNameView;

  private VendorMenuViewBinding(@NonNull FrameLayout rootView, @NonNull Button loginButton,
      @NonNull LinearLayout vendorProfile, @NonNull ImageView logoView, @NonNull TextView nameView,
      @NonNull TextView packNameView) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.vendorProfile = vendorProfile;
    this.logoView = logoView;
    this.nameView = nameView;
    this.packNameView = packNameView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VendorMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets the inflater build the root's layout params from parent, and
    // it returns the inflated root rather than parent. Adding the root by hand afterwards keeps
    // bind working on the layout's own root.
    View root = inflater.inflate(R.layout.vendor_menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VendorMenuViewBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names the view that was not
    // found. The lookups run in field order and stop at the first miss.
    int id;
    missingId: {
      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }
      id = R.id.vendorProfile;
      LinearLayout vendorProfile = ViewBindings.findChildViewById(rootView, id);
      if (vendorProfile == null) {
        break missingId;
      }
      id = R.id.logoView;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }
      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }
      id = R.id.packNameView;
      TextView packNameView = ViewBindings.findChildViewById(rootView, id);
      if (packNameView == null) {
        break missingId;
      }
      // The cast throws ClassCastException when the view given to bind is not a FrameLayout, for
      // example the root of some other layout.
      return new VendorMenuViewBinding((FrameLayout) rootView, loginButton, vendorProfile, logoView,
          nameView, packNameView);
    }
    // getResourceName turns the id into its package:type/name form for the message. It throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
