/*
 * Gives typed access to a picker layout rooted in a ConstraintLayout with a close button, a
 * RecyclerView for the items, a title and a top divider. inflate builds the tree, adds it to a
 * parent only on request, and passes the root to bind. bind resolves the four children by id one
 * after another and constructs the binding only when all are present; otherwise it throws naming
 * the first id it could not find.
 */
package com.bravatec.android.lib.design_system.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatec.android.lib.design_system.R;

public final class GpDropDownBottomSheetPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topDivider;

  private GpDropDownBottomSheetPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull RecyclerView rvItems, @NonNull TextView title,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.rvItems = rvItems;
    this.title = title;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpDropDownBottomSheetPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpDropDownBottomSheetPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflater call so parent may be null here; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.gp_drop_down_bottom_sheet_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpDropDownBottomSheetPickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and id keeps the current one, so if rvItems and title are both
    // missing the message names rvItems.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topDivider;
      // topDivider is found as a plain View, so any view type with this id is accepted.
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new GpDropDownBottomSheetPickerBinding((ConstraintLayout) rootView, closeButton,
          rvItems, title, topDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
