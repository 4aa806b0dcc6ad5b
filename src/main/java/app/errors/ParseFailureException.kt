/*
 * Exception subclass holding just a message string, without a cause.
 */
package app.errors

class ParseFailureException(msg: String) : Exception(msg)
