/*
 * Binds the web_tab layout (app bar, toolbar, progress bar and TkwwWebView) under a
 * CoordinatorLayout root. Both inflate overloads create the root and pass it to bind. bind finds
 * the four children by id in order and builds the binding, or throws a NullPointerException naming
 * the first id that is absent. Callers reach the views through the final public fields and the
 * root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bravatec.android.lib.webview.TkwwWebView;
import com.google.android.material.appbar.AppBarLayout;
import net.wellavik.empresas.R;

/**
 * Holds the inflated web_tab layout (the web tab (app bar, progress bar and web view)) and its views.
 */
public final class WebTabBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TkwwWebView webView;

  private WebTabBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar, @NonNull ProgressBar progressBar, @NonNull TkwwWebView webView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so it always returns the layout's root rather
    // than parent, and bind receives the right view. Attaching is done afterwards by addView when
    // requested.
    View root = inflater.inflate(R.layout.web_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebTabBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left early on the first null lookup, and id still holds that lookup's
    // id for the message below.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.webView;
      TkwwWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      // rootView must be the CoordinatorLayout root of web_tab; any other view type fails this
      // cast with ClassCastException.
      return new WebTabBinding((CoordinatorLayout) rootView, appBar, toolbar, progressBar, webView);
    }
    // The message carries the resource name of the id, such as a package:id/name string, rather
    // than its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
