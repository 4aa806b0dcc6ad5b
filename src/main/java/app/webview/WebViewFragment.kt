package app.webview

import android.content.ComponentCallbacks
import android.os.Handler
import android.os.Looper
import android.content.DialogInterface
import android.webkit.JsResult
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.webview.TkwwWebView
import app.leads.LeadService
import app.resources.ResourceStrings
import app.logging.Logger
import app.network.AppConstants
import app.network.PushRegistrar
import app.network.UploadSignals
import app.privomex.PrivoMex
import app.urls.UrlResolver
import app.preferences.AppPreferences
import app.analytics.AnalyticsUtils
import session.cookies.SessionCookies
import app.remoteconfig.AppConfig
import app.services.ServiceProvider
import app.push.PushService
import java.util.TimerTask
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import app.contacts.ContactService
import net.wellavik.empresas.screens.main.MainActivity
import app.chat.ChatService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WebViewFragment : Fragment() {

    /**
     * Blocks dragging the app bar by touch, so it only moves when the code changes it.
     */
    class NoDragCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout) = false
    }

    /**
     * Resolves LeadService from Koin only when invoked, using the given qualifier and parameters.
     */
    class LazyDependencyA(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<LeadService>(0), Function0<LeadService> {
        override fun invoke(): LeadService = callbacks.getKoin().get(LeadService::class, qualifier, parameters)
    }

    class UiHideTask(
        private val fragment: WebViewFragment
    ) : TimerTask() {
        override fun run() {
            // TimerTask runs on a timer thread, so view changes are posted to the UI thread. If
            // the fragment is detached, activity is null and nothing runs.
            fragment.activity?.runOnUiThread { hideBars(fragment) }
        }

        companion object {
            private fun hideBars(fragment: WebViewFragment) = fragment.setBarsVisible(false)
        }
    }

    class LazyDependencyB(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<SessionCookies>(0), Function0<SessionCookies> {
        override fun invoke(): SessionCookies = callbacks.getKoin().get(SessionCookies::class, qualifier, parameters)
    }

    class CookieLoggedCallback(
        private val fragment: WebViewFragment
    ) : Lambda<Unit>(1), Function1<Boolean, Unit> {
        override fun invoke(p1: Boolean) = notifyLoggedState(p1)

        private fun notifyLoggedState(isLogged: Boolean) {
            Logger.tag(AppConstants.instance.launcherSource).log("Check cookies: Logged: $isLogged.")
            val refHolder = fragment.binding
            val webView = refHolder?.webView
            // The boolean is passed as a quoted string, so the page's isLogged receives 'true' or
            // 'false', not a boolean. A missing binding or WebView skips the call silently.
            webView?.loadUrl("javascript:androidAppVendorsProxy.isLogged('$isLogged');")
        }
    }

    class WebAlertDialogHandler(
        private val view: TkwwWebView
    ) : Lambda<Boolean>(3), Function3<String?, String?, JsResult?, Boolean> {
        /**
         * A null message returns false, leaving the dialog to the WebView's default handling.
         * Otherwise true is returned so the page waits on the JsResult.
         */
        override fun invoke(p1: String?, p2: String?, p3: JsResult?): Boolean = p2?.let {
            // With no context the alert is still reported as handled, but no dialog is shown and
            // the JsResult is never confirmed or cancelled.
            val context = view.context ?: return@let true
            val result = p3
            context.buildAlertDialog(
                message = p2,
                positiveActionButton = AlertDialogButton(ResourceStrings.confirm) { dialogInterface, adb ->
                    onConfirm(result, dialogInterface, adb)
                },
                negativeActionButton = AlertDialogButton(ResourceStrings.cancel) { dialogInterface, adb ->
                    onCancel(result, dialogInterface, adb)
                })?.show()
            true
        } ?: false

        companion object {
            /**
             * Dismisses first, then cancels the JsResult so the page's confirm() gets false; a
             * null result only dismisses.
             */
            private fun onCancel(result: JsResult?, dialogInterface: DialogInterface, cancelBtnIndex: Int) {
                dialogInterface.dismiss()
                result?.cancel()
            }

            /**
             * Confirming the JsResult resumes the page's script with a positive answer.
             */
            private fun onConfirm(result: JsResult?, dialogInterface: DialogInterface, newBtnIndex: Int) {
                dialogInterface.dismiss()
                result?.confirm()
            }
        }
    }

    class LazyDependencyC(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<AppPreferences>(0), Function0<AppPreferences> {
        override fun invoke(): AppPreferences = callbacks.getKoin().get(AppPreferences::class, qualifier, parameters)
    }

    class LazyDependencyD(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<PrivoMex>(0), Function0<PrivoMex> {
        override fun invoke(): PrivoMex = callbacks.getKoin().get(PrivoMex::class, qualifier, parameters)
    }

    class LazyDependencyE(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<UrlResolver>(0), Function0<UrlResolver> {
        override fun invoke(): UrlResolver = callbacks.getKoin().get(UrlResolver::class, qualifier, parameters)
    }

    class LazyDependencyF(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<AppConfig>(0), Function0<AppConfig> {
        override fun invoke(): AppConfig = callbacks.getKoin().get(AppConfig::class, qualifier, parameters)
    }

    class LazyDependencyG(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<ContactService>(0), Function0<ContactService> {
        override fun invoke(): ContactService = callbacks.getKoin().get(ContactService::class, qualifier, parameters)
    }

    class LazyDependencyH(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<ChatService>(0), Function0<ChatService> {
        override fun invoke(): ChatService = callbacks.getKoin().get(ChatService::class, qualifier, parameters)
    }

    /**
     * Resolves ServiceProvider just like LazyDependencyU; each may carry its own qualifier.
     */
    class LazyDependencyT(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<ServiceProvider>(0), Function0<ServiceProvider> {
        override fun invoke(): ServiceProvider = callbacks.getKoin().get(ServiceProvider::class, qualifier, parameters)
    }

    class LazyDependencyU(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<ServiceProvider>(0), Function0<ServiceProvider> {
        override fun invoke(): ServiceProvider = callbacks.getKoin().get(ServiceProvider::class, qualifier, parameters)
    }

    class LazyDependencyV(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<PushService>(0), Function0<PushService> {
        override fun invoke(): PushService = callbacks.getKoin().get(PushService::class, qualifier, parameters)
    }

    class LazyDependencyW(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<PushRegistrar>(0), Function0<PushRegistrar> {
        override fun invoke(): PushRegistrar = callbacks.getKoin().get(PushRegistrar::class, qualifier, parameters)
    }

    class LazyDependencyX(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<AnalyticsUtils>(0), Function0<AnalyticsUtils> {
        override fun invoke(): AnalyticsUtils = callbacks.getKoin().get(AnalyticsUtils::class, qualifier, parameters)
    }

    class UrlHistoryHandler(
        private val view: TkwwWebView,
        private val fragment: WebViewFragment
    ) : Lambda<Unit>(2), Function2<String?, Boolean, Unit> {
        override fun invoke(p1: String?, p2: Boolean) = onVisitedHistoryUpdated(p1, p2)

        private fun onVisitedHistoryUpdated(url: String?, isReload: Boolean) {
            Logger.log("WebView lifecycle: doUpdateVisitedHistory: $url. " + this.view.url)

            onTabChanged(fragment)
            // A url equal to the fragment's pending url yields null, so only history updates for
            // other pages reach the presenter; a null url is ignored the same way.
            val shouldLoad = url?.takeIf { url != fragment.getPendingUrl() }

            if (shouldLoad != null) {
                // Without a presenter the visit is dropped entirely: neither onUrlVisited nor the
                // delayed reload happens.
                val presenter = fragment.presenterOrNull ?: return
                presenter.onUrlVisited(shouldLoad)
                // The reload runs 200 ms later on the main thread, after the current history
                // update returns. It keeps the presenter captured here even if the fragment has
                // let go of it since.
                Handler(Looper.getMainLooper()).postDelayed({
                    reloadPage(presenter, shouldLoad)
                }, 200L)
            }
        }

        companion object {
            private fun reloadPage(presenter: WebViewPresenter, url: String) = presenter.loadUrl(url)
        }
    }

    class LazyDependencyY(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<JsEventDecoder>(0), Function0<JsEventDecoder> {
        override fun invoke(): JsEventDecoder = callbacks.getKoin().get(JsEventDecoder::class, qualifier, parameters)
    }

    class LazyDependencyZ(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<UploadSignals>(0), Function0<UploadSignals> {
        override fun invoke(): UploadSignals = callbacks.getKoin().get(UploadSignals::class, qualifier, parameters)
    }

    class DelayedLoginTask(
        private val fragment: WebViewFragment
    ) : TimerTask() {
        override fun run() {
            // If the fragment is detached when the timer fires, activity is null and the login is
            // never finished.
            fragment.activity?.runOnUiThread { finishLogin(fragment) }
        }

        companion object {
            /**
             * Hides the bars and animates progress before telling the presenter, which is skipped
             * if it is already gone.
             */
            private fun finishLogin(fragment: WebViewFragment) {
                fragment.setBarsVisible(false)
                fragment.animateProgressBar()
                fragment.presenterOrNull?.onLoginFinished()
            }
        }
    }

    class MainActivityRefreshAction(
        private val fragment: WebViewFragment
    ) : Lambda<Unit>(1), Function1<String, Unit> {
        override fun invoke(p1: String) = onDeepLink(p1)

        /**
         * The deep-link string is not used: any call logs out, but only when hosted in
         * MainActivity.
         */
        private fun onDeepLink(it: String) {
            (fragment.activity as? MainActivity)?.logout()
        }
    }

}
