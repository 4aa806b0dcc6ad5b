package com.bravatec.android.lib.base.coroutine_dispatcher

import kotlinx.coroutines.CoroutineDispatcher as B_2

/**
 * Dispatchers provider interface to return Coroutine dispatchers.
 */
interface DispatchersProvider {
    /**
     * Exposed as an interface so callers can supply other dispatchers.
     */
    val main: B_2
    val default: B_2
    val io: B_2
}
