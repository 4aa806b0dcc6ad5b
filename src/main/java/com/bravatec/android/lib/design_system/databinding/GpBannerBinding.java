/*
 * Gives typed access to the seven child views of the banner layout, which is inflated straight
 * into a caller-supplied parent rather than into a root of its own. inflate adds the layout's
 * views to the parent and then hands that same parent to bind, so the parent itself becomes the
 * binding's root. bind looks each child up by id in a fixed order and throws on the first one it
 * cannot find.
 */
package com.bravatec.android.lib.design_system.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravatec.android.lib.design_system.R;

public final class GpBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView secondaryAction;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topView;

  private GpBannerBinding(@NonNull View rootView, @NonNull TextView action,
      @NonNull ImageView close, @NonNull ImageView icon, @NonNull TextView message,
      @NonNull TextView secondaryAction, @NonNull TextView title, @NonNull View topView) {
    this.rootView = rootView;
    this.action = action;
    this.close = close;
    this.icon = icon;
    this.message = message;
    this.secondaryAction = secondaryAction;
    this.title = title;
    this.topView = topView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GpBannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The check runs even though the parameter is annotated, so a null parent fails here with a
    // message naming it instead of somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind then
    // searches parent rather than a returned root.
    inflater.inflate(R.layout.gp_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static GpBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before checking, so a break leaves id holding the first missing
    // one; for example, if icon and title are both absent, the message names icon.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.secondaryAction;
      TextView secondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAction == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View type is accepted as the root.
      return new GpBannerBinding(rootView, action, close, icon, message, secondaryAction, title,
          topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
