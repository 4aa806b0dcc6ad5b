package app.state

import com.bravatec.android.lib.base.classes.ViewState as ScreenState

/**
 * Provides the current [ScreenState].
 */
interface StateProvider {
    /**
     * Current state
     */
    val state: ScreenState
}
