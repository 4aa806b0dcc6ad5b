package com.bravatec.android.lib.base.extensions

import com.bravatec.android.lib.base.classes.BadRequest
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.NotFound
import com.bravatec.android.lib.base.classes.Unauthorized
import com.bravatec.android.lib.base.classes.Unexpected

/**
 * Function to know if we have to assign a True "Boolean" to an "Int" object ([Int]).
 *
 */
internal val Int.toBoolean: Boolean get() = this == 1

/**
 * Function to convert a http code int in [CustomError] object.
 *
 */
fun httpCodeToError(
        code: Int,
        exception: Throwable
): CustomError {
        // Codes not listed, 500 included, become Unexpected.
        return when (code) {
            400 -> BadRequest(exception = exception)
            401 -> Unauthorized(exception = exception)
            404 -> NotFound(exception = exception)
            // These application codes keep their own code in BadRequest; the 400 branch does not
            // pass one.
            30000, 20590, 20591, 20592, 20593, 26000, 26010, 26020, 26100 -> BadRequest(code, exception = exception)
            else -> Unexpected(exception = exception)
        }
}

internal fun Int?.orZero() = this ?: 0
