/*
 * Exception subclass built from a message alone, with no cause attached.
 */
package app.errors

class MissingDataException(msg: String) : Exception(msg)
