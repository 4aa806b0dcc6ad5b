/*
 * Robolectric tests of ExternalActivity, each opened by open() through setup(), so the activity is
 * created, started and resumed with the start address in its intent. The first test loads the
 * page, then drives the activity through the shadow WebView. It pushes history entries and feeds
 * onPageFinished calls, then taps the bottom bar and the toolbar and checks the shadow's counters,
 * the started share chooser and finishing. The second test answers two geolocation prompts through
 * the AlertDialog the chrome client shows, and checks what each answer passes to the callback.
 */
package net.wellavik.empresas.views.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import androidx.appcompat.app.AlertDialog
import app.views.ActionBarView
import net.wellavik.empresas.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ExternalActivityTest {
    /**
     * The first test compares this with the shadow's lastLoadedUrl, so the activity must load the
     * extra exactly as given.
     */
    private val start = "https://www.wellavik.test/dialog/share?id=1"

    private fun open(): ExternalActivity {
        // The backslash keeps the dollar sign literal, so the key must match the one the activity
        // reads character for character.
        val intent = Intent(RuntimeEnvironment.getApplication(), ExternalActivity::class.java).putExtra("ExternalActivity\$Url", start)
        return Robolectric.buildActivity(ExternalActivity::class.java, intent).setup().get()
    }

    @Test
    fun loadsItsPageAndItsBarsNavigateReloadShareAndClose() {
        val activity = open()
        val webView = activity.webView!!
        val page = shadowOf(webView)
        assertEquals(start, page.lastLoadedUrl)

        // The bottom bar: back, forward, a hidden tab, two spacers, refresh; each acts when the finger lifts, and
        // back and forward are enabled once a page with history has finished loading.
        val tabs = activity.findViewById<ViewGroup>(android.R.id.tabhost)
        // Only an ACTION_UP is sent, with no ACTION_DOWN before it. Index 0 is back, 1 is forward
        // and 5 is refresh, in the order the comment above lists.
        fun tap(index: Int) = tabs.getChildAt(index).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        page.pushEntryToHistory("https://www.wellavik.test/next")
        page.pushEntryToHistory("https://www.wellavik.test/last")
        // With two pushed entries and this finished load, the activity has history to go back to,
        // which the back tap below needs.
        page.webViewClient.onPageFinished(webView, "https://www.wellavik.test/last")
        tap(0)
        assertEquals(1, page.goBackInvocations)
        // A second finished load, now for the middle entry, comes before the forward tap that is
        // expected to reach goForward once.
        page.webViewClient.onPageFinished(webView, "https://www.wellavik.test/next")
        tap(1)
        assertEquals(1, page.goForwardInvocations)
        tap(5)
        assertEquals(1, page.reloadInvocations)

        // The toolbar: a tap on the title starts the page again; share sends its address; the close button shows.
        val toolbar = activity.supportActionBar!!.customView as ActionBarView
        assertNotNull(toolbar.backImage.drawable)
        toolbar.titleText.performClick()
        // A title tap is seen through clearHistory on the shadow, not through a new load.
        assertTrue(page.wasClearHistoryCalled())
        toolbar.actionImage.performClick()
        // nextStartedActivity takes the next intent the activity started, so this is the chooser
        // the share tap sent.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(activity.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE))

        // The page closes itself once the share dialog is submitted.
        page.webViewClient.onPageFinished(webView, "https://www.wellavik.test/dialog/share/submit")
        // isFinishing is true once finish() has been called, before the activity is destroyed.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPageGetsTheLocationOnlyWhenTheUserAllowsIt() {
        val chrome = shadowOf(open().webView!!).webChromeClient
        val answers = mutableListOf<Boolean>()
        // Each call appends its allow flag, so the list keeps the answers in the order the prompts
        // were resolved.
        val callback = GeolocationPermissions.Callback { _, allow, _ -> answers += allow }
        // AlertDialog buttons post their click to the main looper, so idling it runs the handler
        // before anything is asserted.
        fun answer(button: Int) {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        chrome.onGeolocationPermissionsShowPrompt("https://maps.test", callback)
        // Showing the prompt alone must not answer it; the callback waits for a button.
        assertTrue(answers.isEmpty())
        answer(DialogInterface.BUTTON_NEGATIVE)
        chrome.onGeolocationPermissionsShowPrompt("https://maps.test", callback)
        answer(DialogInterface.BUTTON_POSITIVE)
        // The negative button and then the positive button give false and then true.
        assertEquals(listOf(false, true), answers)
    }
}
