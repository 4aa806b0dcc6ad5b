/*
 * Wraps the tab_host layout's LinearLayout root and its TkwwWebView. inflate creates the views,
 * and bind finds the web view by id, building the binding only when it exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravatec.android.lib.webview.TkwwWebView;
import net.wellavik.empresas.R;

/**
 * Holds the inflated tab_host layout (the external page: its web view above the tab bar).
 */
public final class TabHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TkwwWebView webView;

  private TabHostBinding(@NonNull LinearLayout rootView, @NonNull TkwwWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabHostBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates the layout unattached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, the root is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabHostBinding bind(@NonNull View rootView) {
    int id = R.id.webView;
    TkwwWebView webView = ViewBindings.findChildViewById(rootView, id);
    // With a single required view, the check throws right here, naming the missing id by its
    // resource name.
    if (webView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a LinearLayout.
    return new TabHostBinding((LinearLayout) rootView, webView);
  }
}
