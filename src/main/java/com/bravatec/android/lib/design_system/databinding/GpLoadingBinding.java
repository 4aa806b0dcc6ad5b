/*
 * Binds the gp_loading layout, whose two parts are wrapped in their own nested bindings rather
 * than exposed as raw views. inflate adds the layout's views straight into the given parent and
 * binds against that parent, so getRoot returns the caller's container. bind finds each part's
 * view and hands it, in turn, to GpLoadingContentBinding.bind or GpLoadingScreenBinding.bind.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.R;

public final class GpLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GpLoadingContentBinding loadingContent;

  @NonNull
  public final GpLoadingScreenBinding loadingScreen;

  private GpLoadingBinding(@NonNull View rootView,
      @NonNull GpLoadingContentBinding loadingContent,
      @NonNull GpLoadingScreenBinding loadingScreen) {
    this.rootView = rootView;
    this.loadingContent = loadingContent;
    this.loadingScreen = loadingScreen;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GpLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind is given parent
    // rather than a separate root.
    inflater.inflate(R.layout.gp_loading, parent);
    return bind(parent);
  }

  @NonNull
  public static GpLoadingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.loadingContent;
      View loadingContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingContent == null) {
        break missingId;
      }
      // The nested bind runs before loadingScreen is looked up. A missing loadingScreen therefore
      // still fails after this binding was built, and any exception from the nested bind
      // propagates unchanged.
      GpLoadingContentBinding binding_loadingContent = GpLoadingContentBinding.bind(loadingContent);

      id = R.id.loadingScreen;
      View loadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreen == null) {
        break missingId;
      }
      GpLoadingScreenBinding binding_loadingScreen = GpLoadingScreenBinding.bind(loadingScreen);

      return new GpLoadingBinding(rootView, binding_loadingContent, binding_loadingScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
