package app.state

import com.bravatec.android.lib.base.classes.ViewState

/**
 * Provides the current [ViewState].
 */
interface StateProvider {
    /**
     * Current state
     */
    val state: ViewState
}
