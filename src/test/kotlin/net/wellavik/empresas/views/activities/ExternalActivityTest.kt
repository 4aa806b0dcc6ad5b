package net.wellavik.empresas.views.activities

import android.content.Intent
import android.view.MotionEvent
import android.view.ViewGroup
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

@RunWith(RobolectricTestRunner::class)
class ExternalActivityTest {
    private val start = "https://www.wellavik.test/dialog/share?id=1"

    @Test
    fun loadsItsPageAndItsBarsNavigateReloadShareAndClose() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ExternalActivity::class.java).putExtra("ExternalActivity\$Url", start)
        val activity = Robolectric.buildActivity(ExternalActivity::class.java, intent).setup().get()
        val webView = activity.webView!!
        val page = shadowOf(webView)
        assertEquals(start, page.lastLoadedUrl)

        // The bottom bar: back, forward, a hidden tab, two spacers, refresh; each acts when the finger lifts, and
        // back and forward are enabled once a page with history has finished loading.
        val tabs = activity.findViewById<ViewGroup>(android.R.id.tabhost)
        fun tap(index: Int) = tabs.getChildAt(index).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        page.pushEntryToHistory("https://www.wellavik.test/next")
        page.pushEntryToHistory("https://www.wellavik.test/last")
        page.webViewClient.onPageFinished(webView, "https://www.wellavik.test/last")
        tap(0)
        assertEquals(1, page.goBackInvocations)
        page.webViewClient.onPageFinished(webView, "https://www.wellavik.test/next")
        tap(1)
        assertEquals(1, page.goForwardInvocations)
        tap(5)
        assertEquals(1, page.reloadInvocations)

        // The toolbar: a tap on the title starts the page again; share sends its address; the close button shows.
        val toolbar = activity.supportActionBar!!.customView as ActionBarView
        assertNotNull(toolbar.backImage.drawable)
        toolbar.titleText.performClick()
        assertTrue(page.wasClearHistoryCalled())
        toolbar.actionImage.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(activity.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE))

        // The page closes itself once the share dialog is submitted.
        page.webViewClient.onPageFinished(webView, "https://www.wellavik.test/dialog/share/submit")
        assertTrue(activity.isFinishing)
    }
}
