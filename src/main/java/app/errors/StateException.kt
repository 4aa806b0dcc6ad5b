/*
 * Exception subclass taking only a message; no cause can be given.
 */
package app.errors

class StateException(msg: String) : Exception(msg)
