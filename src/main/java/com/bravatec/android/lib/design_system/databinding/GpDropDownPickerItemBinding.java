/*
 * Gives typed access to one picker row layout rooted in a ConstraintLayout, with a check image, an
 * icon, a line view and a title. inflate builds the row, attaches it to a parent only when asked,
 * and passes the root to bind. bind looks up the four children by id one after another and
 * constructs the binding once all are found; the first missing id stops the search and is named in
 * the thrown exception.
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

import com.bravatec.android.lib.design_system.R;

public final class GpDropDownPickerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View line;

  @NonNull
  public final TextView title;

  private GpDropDownPickerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView check,
      @NonNull ImageView icon, @NonNull View line, @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.icon = icon;
    this.line = line;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GpDropDownPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GpDropDownPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflater call so parent may be null; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.gp_drop_down_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GpDropDownPickerItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so if check and title are both absent the message names
    // check.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      // line is found as a plain View, so any view type with this id is accepted.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; other root types throw
      // ClassCastException.
      return new GpDropDownPickerItemBinding((ConstraintLayout) rootView, check, icon, line, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
