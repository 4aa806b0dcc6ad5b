package fragments

import base.BaseFragment

/**
 * A fragment shown as one of the main screen's tabs; tabIndex is its position in MainTabs.
 */
abstract class BaseTabFragment : BaseFragment() {
    var tabIndex: Int = 0
}
