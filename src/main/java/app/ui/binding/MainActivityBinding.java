/*
 * Wraps the main_activity layout, whose root is a SlidingUpPanelLayout holding a content
 * FrameLayout, a loading ProgressBar, a TabLayout, a brandList RecyclerView and a ListView. bind
 * looks up these five children by id in that order and builds the binding only when all exist;
 * otherwise it throws with the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import net.wellavik.empresas.R;

/**
 * Holds the inflated main_activity layout (the main screen: tab content, tabs and the sliding menu panel) and its views.
 */
public final class MainActivityBinding implements ViewBinding {
  /**
   * This field is the root itself, not a looked-up child: bind casts the view it receives and
   * getRoot returns this field, so there is no separate rootView.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingPanel;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RecyclerView brandList;

  @NonNull
  public final ListView listView;

  private MainActivityBinding(@NonNull SlidingUpPanelLayout slidingPanel, @NonNull FrameLayout content,
      @NonNull ProgressBar loading, @NonNull TabLayout tabLayout, @NonNull RecyclerView brandList,
      @NonNull ListView listView) {
    this.slidingPanel = slidingPanel;
    this.content = content;
    this.loading = loading;
    this.tabLayout = tabLayout;
    this.brandList = brandList;
    this.listView = listView;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    // The sliding panel is returned because it is the layout's root.
    return slidingPanel;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. When attachToParent is true, addView then adds it, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    // Any absent child breaks out of the block with id naming it. For example, a layout without
    // tabLayout fails there, before brandList and listView are looked up.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.brandList;
      RecyclerView brandList = ViewBindings.findChildViewById(rootView, id);
      if (brandList == null) {
        break missingId;
      }
      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }
      // The cast requires the inflated root to be a SlidingUpPanelLayout.
      return new MainActivityBinding((SlidingUpPanelLayout) rootView, content, loading, tabLayout,
          brandList, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
