/*
 * Declares an empty abstract base type, generic in F, for slot entries.
 */
package app.slots

abstract class Slot<F>
