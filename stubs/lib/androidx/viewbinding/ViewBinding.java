// Stand-in for androidx.viewbinding (the registry here does not serve it): the two types that the
// hand-written *Binding classes use, with the same names and members as the library's.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
