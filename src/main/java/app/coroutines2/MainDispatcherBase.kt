/*
 * Defines the abstract base type for a main-thread coroutine dispatcher that can also schedule
 * delays.
 */
package app.coroutines2

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
abstract class MainDispatcherBase : MainCoroutineDispatcher(), Delay
