/*
 * Wraps the gp_stepper_separator layout, which binds no child views. inflate adds its views
 * straight into parent, and the binding holds only that parent as its root.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bravatec.android.lib.design_system.R;

public final class GpStepperSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private GpStepperSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GpStepperSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.gp_stepper_separator, parent);
    return bind(parent);
  }

  @NonNull
  public static GpStepperSeparatorBinding bind(@NonNull View rootView) {
    // bind does no lookup, so any non-null view is accepted; null fails with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GpStepperSeparatorBinding(rootView);
  }
}
