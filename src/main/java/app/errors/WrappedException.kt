/*
 * Exception that keeps a message plus the originating exception as its cause.
 */
package app.errors

class WrappedException(msg: String, parent: Exception) : Exception(msg, parent)
