/*
 * Binds the gp_toggle layout, whose views are inflated straight into the caller's container. That
 * container becomes the root, with four LinearLayout or TextView children found beneath it.
 * inflate requires a non-null parent because the binding is built on it. bind can also wrap any
 * existing view that has all four ids below it.
 */
package com.bravatec.android.lib.design_system.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravatec.android.lib.design_system.R;

public final class GpToggleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView error;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final LinearLayout toggleItems;

  private GpToggleBinding(@NonNull View rootView, @NonNull LinearLayout container,
      @NonNull TextView error, @NonNull LinearLayout errorContainer,
      @NonNull LinearLayout toggleItems) {
    this.rootView = rootView;
    this.container = container;
    this.error = error;
    this.errorContainer = errorContainer;
    this.toggleItems = toggleItems;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GpToggleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated views to parent, so bind searches parent and getRoot
    // returns it.
    inflater.inflate(R.layout.gp_toggle, parent);
    return bind(parent);
  }

  @NonNull
  public static GpToggleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run in the order container, error, errorContainer, toggleItems. The first null
      // leaves the block with id pointing at that view, so the message names it.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      id = R.id.toggleItems;
      LinearLayout toggleItems = ViewBindings.findChildViewById(rootView, id);
      if (toggleItems == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so a root of any view class is accepted.
      return new GpToggleBinding(rootView, container, error, errorContainer, toggleItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
