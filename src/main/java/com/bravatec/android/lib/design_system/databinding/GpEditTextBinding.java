/*
 * Inflates or binds the gp_edit_text layout and returns its LinearLayout root plus eight child
 * views as typed final fields. inflate always inflates detached and then calls bind, and bind can
 * also wrap an existing hierarchy. Either way, bind does every lookup, so a hierarchy that lacks
 * any of the eight ids fails when the binding is created rather than when a view is first used.
 * Instances hold only these references.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.R;

public final class GpEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final TextView bottomLabel;

  @NonNull
  public final ConstraintLayout box;

  @NonNull
  public final TextView error;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final EmojiAppCompatEditText input;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView topLabel;

  private GpEditTextBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bottomContainer,
      @NonNull TextView bottomLabel, @NonNull ConstraintLayout box, @NonNull TextView error,
      @NonNull LinearLayout errorContainer, @NonNull EmojiAppCompatEditText input,
      @NonNull ImageView rightIcon, @NonNull TextView topLabel) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomLabel = bottomLabel;
    this.box = box;
    this.error = error;
    this.errorContainer = errorContainer;
    this.input = input;
    this.rightIcon = rightIcon;
    this.topLabel = topLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params from the layout are not resolved against any
    // container, and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpEditTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false means parent only supplies layout params, and the view is added
    // explicitly below. Passing attachToParent true with a null parent therefore throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.gp_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpEditTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Each lookup sets id first, so breaking out of this block leaves id naming the first missing
    // view, and views after it are never searched. findChildViewById searches below rootView and
    // returns null when nothing matches.
    missingId: {
      id = R.id.bottomContainer;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottomLabel;
      TextView bottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      id = R.id.box;
      ConstraintLayout box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.input;
      EmojiAppCompatEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.topLabel;
      TextView topLabel = ViewBindings.findChildViewById(rootView, id);
      if (topLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new GpEditTextBinding((LinearLayout) rootView, bottomContainer, bottomLabel, box,
          error, errorContainer, input, rightIcon, topLabel);
    }
    // getResourceName gives the full package:type/entry form, so a missing input yields a message
    // ending in :id/input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
