package app.coroutines2

import coroutines.DelaySupport
import coroutines.MainDispatcher

/**
 * Combines the main dispatcher contract with delay support so one instance serves both.
 */
abstract class MainDispatcherBase : MainDispatcher(), DelaySupport
