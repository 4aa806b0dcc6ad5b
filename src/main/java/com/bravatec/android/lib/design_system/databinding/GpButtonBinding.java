/*
 * Gives typed access to a button layout whose ConstraintLayout root holds an inner container, a
 * counter text, left and right icons, a progress bar and a label. inflate builds the layout,
 * optionally adds it to a parent, and passes the new root to bind. bind resolves the six children
 * by id in the order of its checks and only builds the binding once every one is found; otherwise
 * it throws with the resource name of the first id that failed.
 */
package com.bravatec.android.lib.design_system.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravatec.android.lib.design_system.R;

public final class GpButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final TextView buttonCounter;

  @NonNull
  public final ImageView buttonLeftIcon;

  @NonNull
  public final ProgressBar buttonLoading;

  @NonNull
  public final ImageView buttonRightIcon;

  @NonNull
  public final TextView buttonText;

  private GpButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonContainer, @NonNull TextView buttonCounter,
      @NonNull ImageView buttonLeftIcon, @NonNull ProgressBar buttonLoading,
      @NonNull ImageView buttonRightIcon, @NonNull TextView buttonText) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buttonCounter = buttonCounter;
    this.buttonLeftIcon = buttonLeftIcon;
    this.buttonLoading = buttonLoading;
    this.buttonRightIcon = buttonRightIcon;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the layout's root are not applied until the caller
    // adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; adding happens below so one path serves both choices, and
    // a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.gp_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for any failed lookup: each break jumps past the return
    // to the exception code with id still set, so if buttonLoading is absent, buttonRightIcon and
    // buttonText are never searched and the message names buttonLoading.
    missingId: {
      id = R.id.buttonContainer;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.buttonCounter;
      TextView buttonCounter = ViewBindings.findChildViewById(rootView, id);
      if (buttonCounter == null) {
        break missingId;
      }

      id = R.id.buttonLeftIcon;
      ImageView buttonLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeftIcon == null) {
        break missingId;
      }

      id = R.id.buttonLoading;
      ProgressBar buttonLoading = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoading == null) {
        break missingId;
      }

      id = R.id.buttonRightIcon;
      ImageView buttonRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonRightIcon == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // Casting rootView means bind only accepts a ConstraintLayout root; any other type throws
      // ClassCastException.
      return new GpButtonBinding((ConstraintLayout) rootView, buttonContainer, buttonCounter,
          buttonLeftIcon, buttonLoading, buttonRightIcon, buttonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
