package com.bravatec.android.lib.base.coroutine_dispatcher

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Dispatchers provider interface to return Coroutine dispatchers.
 */
interface DispatchersProvider {
    /**
     * Exposed as an interface so callers can supply other dispatchers.
     */
    val main: CoroutineDispatcher
    val default: CoroutineDispatcher
    val io: CoroutineDispatcher
}
