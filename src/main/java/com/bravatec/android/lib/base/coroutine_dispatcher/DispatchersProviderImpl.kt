package com.bravatec.android.lib.base.coroutine_dispatcher

import t5.B_2
import t5.U_2

/**
 * Dispatchers provider as implementation of [DispatchersProvider]
 */
class DispatchersProviderImpl : DispatchersProvider {
    /**
     * A getter, so each read calls U_2 again rather than caching a dispatcher.
     */
    override val main: B_2 get() = U_2.c()
    override val default: B_2 get() = U_2.a()
    override val io: B_2 get() = U_2.b()
}
