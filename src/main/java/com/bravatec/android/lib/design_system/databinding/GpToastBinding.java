/*
 * Inflates or binds the gp_toast layout, holding a FrameLayout root and seven child views,
 * including a MaterialCardView from the Material components library. inflate always inflates
 * detached, so the root's layout params are computed against parent when one is given, and only
 * then optionally attaches it. bind does all lookups in field order and builds the binding only
 * once every view is found, so a partly built instance never escapes.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bravatec.android.lib.design_system.R;

public final class GpToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final LinearLayout actionContainer;

  /**
   * actionLine is typed as a plain View, so any view class carrying that id is accepted.
   */
  @NonNull
  public final View actionLine;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  private GpToastBinding(@NonNull FrameLayout rootView, @NonNull TextView action,
      @NonNull LinearLayout actionContainer, @NonNull View actionLine,
      @NonNull MaterialCardView container, @NonNull RelativeLayout content, @NonNull ImageView icon,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.action = action;
    this.actionContainer = actionContainer;
    this.actionLine = actionLine;
    this.container = container;
    this.content = content;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpToastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpToastBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.gp_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpToastBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // id is overwritten before each lookup, so after a break it holds the first missing id. For
    // instance, if container is absent, then content, icon and message are never searched.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.actionContainer;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.actionLine;
      View actionLine = ViewBindings.findChildViewById(rootView, id);
      if (actionLine == null) {
        break missingId;
      }

      id = R.id.container;
      MaterialCardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast, after all seven
      // lookups have passed.
      return new GpToastBinding((FrameLayout) rootView, action, actionContainer, actionLine,
          container, content, icon, message);
    }
    // The thrown NullPointerException carries the full resource name, such as one ending in
    // :id/message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
