package app.state

import screen.ScreenState

/**
 * Provides the current [ScreenState].
 */
interface StateProvider {
    /**
     * Current state
     */
    val state: ScreenState
}
