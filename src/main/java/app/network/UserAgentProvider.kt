/*
 * Extends the web view's default user agent with a tag of the form ##Vendors-Android|3.4.0|<OS
 * release>|<customer user id>##, read fresh from OsInfo and the app context on every call.
 */
package app.network

import android.webkit.WebView
import com.bravatec.android.lib.android.extensions.getCustomerUserId
import net.wellavik.empresas.MainApplication

object UserAgentProvider {
    private val deviceUserAgentMap = mapOf(
        "HUAWEI" to "ALE-L21"
    )

    fun getUserAgent(webView: WebView): String {
        return webView.settings.userAgentString + getVendorsTag()
    }

    private fun getVendorsTag(): String {
        val osRelease = OsInfo.osRelease
        val context = MainApplication.getAppContext()
        return "##Vendors-Android|3.4.0|" + osRelease + "|" + context.getCustomerUserId() + "##"
    }
}
