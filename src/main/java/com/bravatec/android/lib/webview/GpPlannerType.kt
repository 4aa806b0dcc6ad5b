/*
 * Configures the gp-planner web view type, the only Gp type whose header values and listener
 * depend on caller state. Three lambdas supply geo preference, connection type and experiments
 * when headers are built. The requested JS event type picks one of four listener classes.
 */
package com.bravatec.android.lib.webview

import android.os.Build
import com.bravatec.android.lib.webview.js.TkwwJsProxyConstants
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.listeners.GpPlannerChatbotJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.GpPlannerLoginJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.GpPlannerMainTabJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.GpPlannerModalJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkwwJsProxyListener

/**
 * tabPosition is optional and reaches only the main-tab listener.
 */
internal class GpPlannerType(
    appVersionName: String,
    private val tabPosition: Int? = null,
    private val connectionType: () -> String,
    private val experiments: () -> String,
    private val geoPreferencesId: () -> String
) : TkwwWebViewType(
    appVersionName
) {
    override val appName: String = "gp-planner"

    override val legacyJsProxyName: String = TkwwJsProxyConstants.GP_PLANNER_PROXY_NAME

    /**
     * The lambdas run on every call, so the headers reflect current values rather than those at
     * construction time.
     */
    override fun customHeaders(customerUserId: String): Map<String, String> = mapOf(
        "x-app-users-android" to appVersionName,
        "x-app-users-android-version" to Build.VERSION.RELEASE,
        "x-app-users-android-customer-user-id" to customerUserId,
        "x-app-pref-geo-ip-id" to geoPreferencesId(),
        "x-app-connection-type" to connectionType(),
        "x-app-exp" to experiments()
    )

    override fun getJsProxyListener(
        type: JsProxyEvent.Type?,
        jsProxy: (JsProxyEvent) -> Unit
    ): TkwwJsProxyListener? {
        // Only the four GpPlanner types get a listener. A null type or any other type returns
        // null, so callers must handle having no listener.
        return when (type) {
            JsProxyEvent.GpPlanner.CHAT_BOT -> GpPlannerChatbotJsProxyListener(jsProxy)
            JsProxyEvent.GpPlanner.LOGIN -> GpPlannerLoginJsProxyListener(jsProxy)
            // The tab position is passed through as is; when it was not given at construction it
            // stays null here.
            JsProxyEvent.GpPlanner.MAIN_TAB -> GpPlannerMainTabJsProxyListener(
                jsProxy,
                tabPosition
            )
            JsProxyEvent.GpPlanner.MODAL -> GpPlannerModalJsProxyListener(jsProxy)
            else -> null
        }
    }
}
