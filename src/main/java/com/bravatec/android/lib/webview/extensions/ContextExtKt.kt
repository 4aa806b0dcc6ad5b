/*
 * Context helpers for checking the WebView provider and finding the hosting Activity.
 */
package com.bravatec.android.lib.webview.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageInfo
import android.webkit.WebView

/**
 * Any exception from querying the current provider counts as unavailable.
 */
fun Context.isWebViewAvailable() = try {
    WebView.getCurrentWebViewPackage() != null
} catch (e: Exception) {
    e.printStackTrace()
    false
}

/**
 * Tries the Google WebView package first, then the platform one, and returns "name=version" or
 * null when neither is found.
 */
fun Context.getWebViewPackageAndVersion(): String? {
    val packageManager = packageManager ?: return null
    var packageInfo: PackageInfo? = null
    try {
        packageInfo = packageManager.getPackageInfo("com.google.android.webview", 0)
    } catch (ignore: Throwable) {
    }
    try {
        if (packageInfo == null) packageInfo =
            packageManager.getPackageInfo("com.android.webview", 0)
    } catch (ignore: Throwable) {
    }
    return packageInfo?.let { "${it.packageName}=${it.versionName}" }
}

/**
 * Unwraps ContextWrapper layers recursively until an Activity is found; any other context yields
 * null.
 */
fun Context.getActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}
