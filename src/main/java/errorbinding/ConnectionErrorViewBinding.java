/*
 * Gives typed access to the connection error layout's title, message and retry button. Both
 * inflate overloads build the layout from connection_error_view and pass the root to bind. bind
 * finds the three children by ID and throws with the first ID it cannot find. The one-argument
 * overload inflates with no parent.
 */
package errorbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.wellavik.empresas.R;

/**
 * Binds connection_error_view: a title, a message and the retry button.
 */
public final class ConnectionErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button retry;

  @NonNull
  public final TextView title;

  private ConnectionErrorViewBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull Button retry, @NonNull TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.retry = retry;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectionErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes get no LayoutParams, and the caller must add
    // the view somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectionErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps attaching optional; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.connection_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectionErrorViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the missing ID: R.id.retry
    // when the message was found but the button was not.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.retry;
      Button retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three are found; the cast needs the layout's root to be a
      // LinearLayout.
      return new ConnectionErrorViewBinding((LinearLayout) rootView, message, retry, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
