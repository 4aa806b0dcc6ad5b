package app.coroutines2

import kotlinx.coroutines.Delay as DelaySupport
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher as MainDispatcher

/**
 * Combines the main dispatcher contract with delay support so one instance serves both.
 */
@OptIn(InternalCoroutinesApi::class)
abstract class MainDispatcherBase : MainDispatcher(), DelaySupport
