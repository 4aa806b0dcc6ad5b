/*
 * Returns the error body as a string, or an empty string if conversion throws.
 */
package app.network

import retrofit.RetrofitError

fun RetrofitError.getErrorBody(): String {
    return try {
        getBodyAs(Object::class.java).toString()
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        ""
    }
}
