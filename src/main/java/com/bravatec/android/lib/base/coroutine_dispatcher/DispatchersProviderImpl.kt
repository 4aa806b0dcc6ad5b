package com.bravatec.android.lib.base.coroutine_dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Dispatchers provider as implementation of [DispatchersProvider]
 */
class DispatchersProviderImpl : DispatchersProvider {
    /**
     * A getter, so each read calls Dispatchers again rather than caching a dispatcher.
     */
    override val main: CoroutineDispatcher get() = Dispatchers.Main
    override val default: CoroutineDispatcher get() = Dispatchers.Default
    override val io: CoroutineDispatcher get() = Dispatchers.IO
}
