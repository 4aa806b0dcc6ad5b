/*
 * Exception subclass that carries only a message and no cause.
 */
package app.errors

class InvalidInputException(msg: String) : Exception(msg)
