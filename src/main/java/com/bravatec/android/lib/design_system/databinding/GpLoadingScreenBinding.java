/*
 * Binds the gp_loading_screen layout, exposing its FrameLayout root and a GifImageView from the
 * pl.droidsonroids gif library found beneath it. Only the gif is searched for, since viewLoading
 * is the root itself, so bind fails only when no descendant carries the gif id.
 * GpLoadingBinding.bind calls bind here for its nested screen.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.R;

import pl.droidsonroids.gif.GifImageView;

public final class GpLoadingScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GifImageView gif;

  @NonNull
  public final FrameLayout viewLoading;

  private GpLoadingScreenBinding(@NonNull FrameLayout rootView, @NonNull GifImageView gif,
      @NonNull FrameLayout viewLoading) {
    this.rootView = rootView;
    this.gif = gif;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpLoadingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpLoadingScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and added afterwards, so passing attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.gp_loading_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpLoadingScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.gif;
      GifImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      // findChildViewById only searches below rootView, so the root is taken directly as
      // viewLoading. The field and getRoot therefore share one object.
      FrameLayout viewLoading = (FrameLayout) rootView;

      return new GpLoadingScreenBinding((FrameLayout) rootView, gif, viewLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
