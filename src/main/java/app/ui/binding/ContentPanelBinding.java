/*
 * Wraps the content_panel layout: a ConstraintLayout root holding title, subtitle and description
 * texts, back, action, title and brand images, an action title, a progress bar, a LinearLayout
 * container and a FrameLayout. Both inflate overloads pass the root to bind, which looks up the
 * eleven child views by id in a fixed order. The binding is built only when all eleven exist;
 * otherwise bind throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.wellavik.empresas.R;

/**
 * Holds the inflated content_panel layout (ActionBarView's panel) and its views.
 */
public final class ContentPanelBinding implements ViewBinding {
  /**
   * This is the root view given to bind, cast to ConstraintLayout, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a separate view: bind passes the root for both this field and rootView, so either
   * reference reaches the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView brand;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  private ContentPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView descriptionText, @NonNull ImageView backImage, @NonNull ImageView actionImage, @NonNull TextView actionTitle, @NonNull ImageView titleImage, @NonNull ProgressBar progressBar, @NonNull ImageView brand, @NonNull LinearLayout containerLayout, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.backImage = backImage;
    this.actionImage = actionImage;
    this.actionTitle = actionTitle;
    this.titleImage = titleImage;
    this.progressBar = progressBar;
    this.brand = brand;
    this.containerLayout = containerLayout;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout params. When
    // attachToParent is true, addView then adds the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPanelBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps past the return to the error below, with id holding that view's id.
    // For example, if titleText is found but subtitleText is not, the message names subtitleText
    // and no later lookup runs.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      id = R.id.backImage;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }
      id = R.id.actionImage;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }
      id = R.id.actionTitle;
      TextView actionTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionTitle == null) {
        break missingId;
      }
      id = R.id.titleImage;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.brand;
      ImageView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }
      id = R.id.containerLayout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }
      // rootView is passed twice, once as the private root and once as rootLayout, and the cast
      // requires the root to be a ConstraintLayout.
      return new ContentPanelBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, titleText, subtitleText, descriptionText, backImage, actionImage, actionTitle, titleImage, progressBar, brand, containerLayout, frameLayout);
    }
    // The numeric id is turned into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
