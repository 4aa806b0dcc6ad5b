/*
 * Error kinds for failed results: the base class holds an optional cause, and subclasses mark a
 * bad request with an optional code, unauthorized, not found or unexpected. It also defines an
 * exception for an unrecognised preference.
 */
package com.bravatec.android.lib.base.classes

open class CustomError(open val exception: Throwable? = null)

class BadRequest(val code: Int? = null, exception: Throwable? = null) : CustomError(exception)

class Unauthorized(exception: Throwable? = null) : CustomError(exception)

class NotFound(exception: Throwable? = null) : CustomError(exception)

class Unexpected(exception: Throwable? = null) : CustomError(exception)

class PreferenceNotRecognizedException(message: String? = null) : Exception(message)
