/*
 * Shared string constants: the pieces JsProxyLogger joins into log tags, plus a set of proxy name
 * strings.
 */
package com.bravatec.android.lib.webview.js

object TkwwJsProxyConstants {
    const val LOG_TAG_PREFIX = "JavascriptProxy"
    const val LOG_TAG_LEGACY = "Legacy"
    const val LOG_TAG_UNIFIED = "Unified"
    const val GP_BUSINESS_PROXY_NAME = "androidAppVendorsProxy"
    const val GP_PLANNER_PROXY_NAME = "androidAppUsersProxy"
    const val TK_PLANNER_PROXY_NAME = "androidAppTKPlannerProxy"
    const val GP_GUEST_PROXY_NAME = "androidAppWedshootsProxy"
    const val THE_BUMP_PROXY_NAME = ""
}
