/*
 * Binds the zoom_image layout: a FrameLayout root holding a ProgressBar and a TouchImageView.
 * inflate creates the tree and calls bind. bind finds both children by id, progress bar first, and
 * builds the binding, or throws naming the first id it failed to find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.wellavik.empresas.R;
import net.wellavik.empresas.helpers.TouchImageView;

/**
 * Holds the inflated zoom_image layout (one gallery page (zoomable image and its progress)) and its views.
 */
public final class ZoomImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TouchImageView zoomImageView;

  private ZoomImageBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar, @NonNull TouchImageView zoomImageView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.zoomImageView = zoomImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoomImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoomImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the returned view is the layout root itself; addView
    // then attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.zoom_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomImageBinding bind(@NonNull View rootView) {
    int id;
    // If progressBar is absent, the loop breaks with id still set to R.id.progressBar, so the
    // error names that view even when zoomImageView is also absent.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.zoomImageView;
      TouchImageView zoomImageView = ViewBindings.findChildViewById(rootView, id);
      if (zoomImageView == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, so bind accepts only this layout's root or another
      // FrameLayout with the same child ids.
      return new ZoomImageBinding((FrameLayout) rootView, progressBar, zoomImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
