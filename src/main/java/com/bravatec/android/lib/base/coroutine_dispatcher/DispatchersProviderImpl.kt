package com.bravatec.android.lib.base.coroutine_dispatcher

import kotlinx.coroutines.CoroutineDispatcher as B_2
import kotlinx.coroutines.Dispatchers as U_2

/**
 * Dispatchers provider as implementation of [DispatchersProvider]
 */
class DispatchersProviderImpl : DispatchersProvider {
    /**
     * A getter, so each read calls U_2 again rather than caching a dispatcher.
     */
    override val main: B_2 get() = U_2.Main
    override val default: B_2 get() = U_2.Default
    override val io: B_2 get() = U_2.IO
}
