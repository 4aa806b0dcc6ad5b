/*
 * Configures the gp-business web view type. It passes the app version to the TkwwWebViewType base,
 * sets its app name and legacy JS proxy name, and builds the request headers. Every JS event
 * callback goes to a GpBusinessJsProxyListener.
 */
package com.bravatec.android.lib.webview

import android.os.Build
import com.bravatec.android.lib.webview.js.TkwwJsProxyConstants
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.listeners.GpBusinessJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkwwJsProxyListener

internal class GpBusinessType(
    appVersionName: String,
) : TkwwWebViewType(
    appVersionName
) {
    override val appName: String = "gp-business"

    override val legacyJsProxyName: String = TkwwJsProxyConstants.GP_BUSINESS_PROXY_NAME

    /**
     * The headers carry the app version, the Android OS release string and the caller's customer
     * user id, all under keys with the vendors prefix.
     */
    override fun customHeaders(customerUserId: String): Map<String, String> = mapOf(
        "x-app-vendors-android" to appVersionName,
        "x-app-vendors-android-version" to Build.VERSION.RELEASE,
        "x-app-vendors-android-customer-user-id" to customerUserId
    )

    /**
     * The type is ignored, so any value, null included, yields the same listener.
     */
    override fun getJsProxyListener(
        type: JsProxyEvent.Type?,
        jsProxy: (JsProxyEvent) -> Unit
    ): TkwwJsProxyListener = GpBusinessJsProxyListener(jsProxy)
}
