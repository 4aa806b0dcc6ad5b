package net.wellavik.empresas

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.webkit.CookieManager
import com.bravatec.android.lib.webview.js.listeners.GpBusinessJsProxyListener
import net.wellavik.empresas.screens.main.MainActivity
import org.koin.core.context.GlobalContext
import org.robolectric.fakes.RoboMenuItem
import pusherstub.PusherServer
import session.cookies.SessionCookies
import standin.ApiStandIn

/**
 * The start command (README): runs the app in its host, Robolectric, as a device would. It starts the local
 * stand-ins of the API and of Pusher, launches the manifest's launcher activity through the Application, follows
 * the screens the app opens, plays the web tab's page reporting a logged-in vendor (42), has the Pusher stand-in
 * send a lead event, opens the main screen's menu as a tap on its button would, and writes a PNG and a dump of the
 * view tree of each screen to target/start/. Not a test: run it by name (`mvn test -Dtest=StartApp`).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val out = File("target/start").apply { mkdirs() }
    private var shots = 0

    @Test
    fun start() {
        // Joined as "user:password", the form PusherServer takes; ApiStandIn gets the two halves,
        // split at the first ':'.
        val credentials = System.getProperty("kalues.apiAuthUser") + ":" + System.getProperty("kalues.apiAuthPassword")
        val api = ApiStandIn(credentials.substringBefore(':'), credentials.substringAfter(':'), 443).start()
        val pusher = PusherServer(System.getProperty("kalues.pusherPrdKey"), "local-pusher-secret", credentials)
        pusher.start()
        api.http.createContext("/vendors/1.2/pusher/auth", pusher.authHandler)
        try {
            val app = RuntimeEnvironment.getApplication()
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            // Follows each started activity until a screen starts no other.
            while (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val screen = Class.forName(intent.component!!.className) as Class<Activity>
                val activity = Robolectric.buildActivity(screen, intent).setup().get()
                // Timers, the remote config and the menu run on real threads: give them time, as a device would.
                intent = settle { shadowOf(app).nextStartedActivity }
                record(screen.simpleName, activity)
                // Only the last screen, MainActivity, gets the lead event.
                if (intent == null && activity is MainActivity) leadEvent(activity, pusher)
                // Selects android.R.id.home as a tap on the home button would; the menu shot is
                // taken only if the activity handles it.
                if (intent == null && activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))) {
                    settle { null }
                    record(screen.simpleName + "-menu", activity)
                }
            }
        } finally {
            // In finally, so both servers stop even when a screen throws.
            pusher.stop(1000)
            api.stop()
        }
    }

    /**
     * The first tab's page reports the vendor's login (its cookies set) and, once the app has finished it (the
     * bars hidden), shows its bars again; then Pusher delivers a lead event.
     */
    private fun leadEvent(activity: MainActivity, pusher: PusherServer) {
        val domain = GlobalContext.get().get<SessionCookies>().getDomain()
        listOf("UV=1", "EMP_ID=42").forEach { CookieManager.getInstance().setCookie(domain, it) }
        val page = shadowOf(activity.menuItems[0].binding!!.webView).getJavascriptInterface("androidAppVendorsProxy") as GpBusinessJsProxyListener
        page.isLogged("true")
        // Up to 100 tries (about 10 s real time); the Intent only marks the wait as done.
        settle(100) { Intent().takeIf { pusher.subscribers("private-vendor-42") == 1 } }
        println("StartApp: vendor 42 subscribed: " + (pusher.subscribers("private-vendor-42") == 1))
        // Gives the app time to hide the bars before the page shows them again.
        settle { null }
        page.showBars("both")
        pusher.send("private-vendor-42", "appLeadEvent", """{"counter":"5","idLead":"7","callback":"refreshLead()"}""")
        settle { null }
        record("MainActivity-lead", activity)
    }

    /**
     * Each try sleeps 100 ms of real time, then advances the main looper 100 ms. Returns the first
     * non-null result of until, or null after all tries (default 30, about 3 s).
     */
    private fun settle(tries: Int = 30, until: () -> Intent?): Intent? {
        repeat(tries) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            until()?.let { return it }
        }
        return null
    }

    private fun record(name: String, activity: Activity) {
        val root = activity.window.decorView
        // A fixed 480x800 size; measure and layout must come before draw, or the view tree has no
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Numbered in shot order, for example "03-MainActivity", so the files sort in the order
        // the screens appeared.
        val file = "%02d-%s".format(++shots, name)
        File(out, "$file.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(out, "$file.txt").writeText(dump(root, ""))
        println("StartApp: $name -> target/start/$file.png")
    }

    private fun dump(view: View, indent: String): String {
        // getResourceEntryName throws for ids that are not in the resources; those views are
        // listed without an id.
        val id = if (view.id > 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" }.orEmpty()
        // VISIBLE maps to nothing, so only hidden views are marked.
        val hidden = mapOf(View.INVISIBLE to " (invisible)", View.GONE to " (gone)")[view.visibility].orEmpty()
        val line = "$indent${view.javaClass.simpleName}$id$text$hidden [${view.left},${view.top} ${view.width}x${view.height}]\n"
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { dump(group.getChildAt(it), "$indent  ") } }
        return line + children.orEmpty()
    }
}
