/*
 * Configures the tk-planner web view type. Unlike the other types, the caller decides whether
 * custom headers are sent and may replace the legacy JS proxy name. The JS listener is chosen from
 * fragment, tracking or unified events.
 */
package com.bravatec.android.lib.webview

import android.os.Build
import com.bravatec.android.lib.webview.js.TkwwJsProxyConstants
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.listeners.TkPlannerFragmentJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkPlannerTrackingJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkwwJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkwwUnifiedJsProxyListener

/**
 * sendCustomHeaders has no default and must be passed explicitly, while legacyJsProxyName falls
 * back to the TK planner constant.
 */
internal class TkPlannerType(
    appVersionName: String,
    override val legacyJsProxyName: String = TkwwJsProxyConstants.TK_PLANNER_PROXY_NAME,
    override val sendCustomHeaders: Boolean
) : TkwwWebViewType(
    appVersionName
) {
    override val appName: String = "tk-planner"

    /**
     * customerUserId is not used; only the app version and OS release are sent.
     */
    override fun customHeaders(customerUserId: String): Map<String, String> = mapOf(
        "x-tk-app-users-android" to appVersionName,
        "x-tk-app-users-android-version" to Build.VERSION.RELEASE
    )

    override fun getJsProxyListener(
        type: JsProxyEvent.Type?,
        jsProxy: (JsProxyEvent) -> Unit
    ): TkwwJsProxyListener? {
        // Any type other than these three, including null, returns no listener.
        return when (type) {
            JsProxyEvent.TkPlanner.FRAGMENT -> TkPlannerFragmentJsProxyListener(
                jsProxy
            )
            JsProxyEvent.TkPlanner.TRACKING -> TkPlannerTrackingJsProxyListener(
                jsProxy
            )
            JsProxyEvent.Unified -> TkwwUnifiedJsProxyListener(
                jsProxy
            )
            else -> null
        }
    }
}
