/*
 * Declares one shared zero-length array of Unit continuations, exposed as a static field.
 */
package app.slots

import app.coroutines.Continuation

@JvmField
internal val EMPTY: Array<Continuation<Unit>> = emptyArray()
