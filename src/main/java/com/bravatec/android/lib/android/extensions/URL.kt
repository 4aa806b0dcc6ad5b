/*
 * Checks whether a java.net.URL matches an Android Uri by scheme, host and path, and optionally by
 * query.
 */
package com.bravatec.android.lib.android.extensions

import android.net.Uri

import java.net.URL

fun URL.isEqual(uri: Uri, compareQuery: Boolean = true): Boolean =
    when (if (compareQuery) this else null) {
        // If compareQuery is false, the subject is null and this branch skips the query.
        null -> protocol == uri.scheme && host == uri.host && path == uri.path
        else -> protocol == uri.scheme && host == uri.host
                && path == uri.path && query == uri.query
    }
