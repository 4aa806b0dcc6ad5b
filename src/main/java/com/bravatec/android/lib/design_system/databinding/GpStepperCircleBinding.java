/*
 * Binds the gp_stepper_circle layout, whose views are inflated straight into a caller's container.
 * It exposes that container as the root, plus the circle ImageView found beneath it.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.R;

public final class GpStepperCircleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView circle;

  private GpStepperCircleBinding(@NonNull View rootView, @NonNull ImageView circle) {
    this.rootView = rootView;
    this.circle = circle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GpStepperCircleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is attached directly to it and then used as the
    // binding root; passing null throws with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.gp_stepper_circle, parent);
    return bind(parent);
  }

  @NonNull
  public static GpStepperCircleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.circle;
      // If no descendant has the circle id, the block is left and the error names that id.
      ImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      return new GpStepperCircleBinding(rootView, circle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
