package net.wellavik.empresas

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import net.wellavik.empresas.screens.main.MainActivity
import net.wellavik.empresas.screens.upgrade.UpgradeLayerActivity
import net.wellavik.empresas.views.activities.SplashScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val api = ApiStandIn(System.getProperty("kalues.apiAuthUser"), System.getProperty("kalues.apiAuthPassword"), 443).start()

    @After
    fun tearDown() {
        api.stop()
        // The property is process-wide, so clearing it keeps the upgrade test's address from
        // reaching tests that run later in the same process.
        System.clearProperty("remoteconfig.url")
    }

    /** Launches the splash and waits for the screen it opens (its timer runs on a real clock). */
    private fun screenAfterSplash(): Intent {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        // Polls up to 50 times with 100 ms sleeps, about five seconds of real time. Each pass
        // idles the main looper so the splash's posted work runs, and the first started activity
        // ends the wait.
        repeat(50) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let {
                assertTrue(splash.isFinishing)
                return it
            }
        }
        // Reached only when no activity was started within the 50 tries.
        throw AssertionError("the splash opened no screen")
    }

    @Test
    fun splashOpensTheMainScreenWhenTheRemoteConfigCannotBeFetched() {
        assertEquals(MainActivity::class.java.name, screenAfterSplash().component?.className)
    }

    @Test
    fun aHigherRemoteMinimumOpensTheUpgradeScreenWhoseTitleOpensTheStore() {
        // These keys fill the upgrade screen's three texts and its store link, which are checked
        // below; the minimum version is the value that sends the splash to the upgrade screen.
        api.remoteConfig += mapOf(
            "upgrade_minimum_version" to "3.10.0", "upgrade_screen_title" to "Update", "upgrade_screen_message" to "New version",
            "upgrade_screen_action_title" to "Go", "upgrade_screen_appstore_url" to "https://store.wellavik.test/app"
        )
        System.setProperty("remoteconfig.url", "https://api.wellavik.test/remoteconfig")
        val intent = screenAfterSplash()
        assertEquals(UpgradeLayerActivity::class.java.name, intent.component?.className)

        val upgrade = Robolectric.buildActivity(UpgradeLayerActivity::class.java, intent).setup().get()
        val title = upgrade.findViewById<TextView>(R.id.titleView)
        assertEquals("Update", title.text)
        assertEquals("New version", upgrade.findViewById<TextView>(R.id.subtitleView).text)
        assertEquals("Go", upgrade.findViewById<TextView>(R.id.actionView).text)
        // The title, not the action view, is the view whose click is expected to start a VIEW
        // intent on the configured store address.
        title.performClick()
        val store = shadowOf(upgrade).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("https://store.wellavik.test/app"), store.data)
    }
}
