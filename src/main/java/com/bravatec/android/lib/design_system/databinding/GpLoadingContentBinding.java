/*
 * Wraps a gp_loading_content hierarchy whose only bound view is its FrameLayout root, reached
 * either through inflate or by calling bind on an existing view.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bravatec.android.lib.design_system.R;

public final class GpLoadingContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadingContent;

  private GpLoadingContentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadingContent) {
    this.rootView = rootView;
    this.loadingContent = loadingContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpLoadingContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpLoadingContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing attachToParent true needs a non-null parent, because the view is then added with
    // parent.addView.
    View root = inflater.inflate(R.layout.gp_loading_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpLoadingContentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is done, because the root itself is the loadingContent view. getRoot and the
    // loadingContent field return the same object, and a root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout loadingContent = (FrameLayout) rootView;

    return new GpLoadingContentBinding((FrameLayout) rootView, loadingContent);
  }
}
