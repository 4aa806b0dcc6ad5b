/*
 * Gives typed access to a drop-down field layout rooted in a LinearLayout, exposing a box, an
 * emoji-capable value text, a right icon, top and bottom labels, a bottom container, and an error
 * text with its own container. inflate creates the tree, adds it to a parent only when asked, and
 * hands the root to bind. bind looks up all eight children by id in the order of its checks and
 * builds the binding only once every lookup has succeeded; the first failure ends the search and
 * raises an exception naming that id.
 */
package com.bravatec.android.lib.design_system.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.bravatec.android.lib.design_system.R;

public final class GpDropDownBinding implements ViewBinding {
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
  public final ImageView rightIcon;

  @NonNull
  public final TextView topLabel;

  @NonNull
  public final EmojiAppCompatTextView value;

  private GpDropDownBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bottomContainer,
      @NonNull TextView bottomLabel, @NonNull ConstraintLayout box, @NonNull TextView error,
      @NonNull LinearLayout errorContainer, @NonNull ImageView rightIcon,
      @NonNull TextView topLabel, @NonNull EmojiAppCompatTextView value) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomLabel = bottomLabel;
    this.box = box;
    this.error = error;
    this.errorContainer = errorContainer;
    this.rightIcon = rightIcon;
    this.topLabel = topLabel;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call so the parent only supplies layout params; the
    // optional addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.gp_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpDropDownBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the exception reports the first missing view; for
    // example, if error and topLabel are both missing, the search stops at error and the message
    // names it.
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

      id = R.id.value;
      // The assignment checks the found view's type, so a view with this id that is not an
      // EmojiAppCompatTextView throws ClassCastException rather than returning null.
      EmojiAppCompatTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; other root types throw
      // ClassCastException.
      return new GpDropDownBinding((LinearLayout) rootView, bottomContainer, bottomLabel, box, error,
          errorContainer, rightIcon, topLabel, value);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
