/*
 * Robolectric tests of SliderActivity, opened by open() with three gallery items parsed from JSON
 * and passed as a parcelable list. The first test reads the action bar's "n/N" subtitle and
 * description as the pager changes page and after a recreate. The second test detaches and
 * reattaches a SliderFragment so its view is built again, and it checks the timer once the
 * activity is destroyed. tearDown stops the global Koin context after each test, so the next test
 * starts with none.
 */
package net.wellavik.empresas.views.activities

import android.content.Intent
import android.os.Looper
import android.widget.ProgressBar
import androidx.test.core.app.ApplicationProvider
import app.views.ActionBarView
import java.util.TimerTask
import net.wellavik.empresas.R
import net.wellavik.empresas.commons.legacycode.api.models.GalleryItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import slider.SliderFragment

@RunWith(RobolectricTestRunner::class)
class SliderActivityTest {

    @After
    fun tearDown() = stopKoin()

    private fun open(): ActivityController<SliderActivity> {
        // The third item has no description, and the assertions below only read the first two.
        val items = GalleryItem.serializeGalleryItems(
            """{"gallery":[{"type":"image","url":"https://img.test/1.jpg","position":1,"title":"One","description":"First"},""" +
                """{"type":"image","url":"https://img.test/2.jpg","position":2,"title":"Two","description":"Second"},""" +
                """{"type":"image","url":"https://img.test/3.jpg","position":3,"title":"Three"}]}"""
        )
        val intent = Intent(ApplicationProvider.getApplicationContext(), SliderActivity::class.java)
            .putParcelableArrayListExtra("SliderActivity\$GalleryItems", ArrayList(items))
        // The controller, not the activity, is returned so tests can recreate the activity or
        // drive it through pause, stop and destroy.
        return Robolectric.buildActivity(SliderActivity::class.java, intent).setup()
    }

    @Test
    fun galleryShowsEachItemsTextAndNofNAndKeepsThePageAcrossARestore() {
        var controller = open()
        // Declared as a function over the var, so after the recreate below it reads the new
        // activity's bar, not the old one.
        fun bar() = controller.get().supportActionBar!!.customView as ActionBarView
        // Runs work posted to the main looper, so the bar shows page one before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Pages count from one: page index 0 of 3 items shows "1/3".
        assertEquals("1/3", bar().subtitleText.text.toString())
        assertEquals("First", bar().descriptionText.text.toString())

        // No smooth scroll, and no looper idle follows, so the bar must update as part of the page
        // change itself.
        controller.get().pager!!.setCurrentItem(1, false)
        assertEquals("2/3", bar().subtitleText.text.toString())
        assertEquals("Second", bar().descriptionText.text.toString())

        // recreate returns a new controller, and the pager has to bring page index 1 back from the
        // saved state.
        controller = controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, controller.get().pager!!.currentItem)
        assertEquals("2/3", bar().subtitleText.text.toString())
    }

    @Test
    fun aPageWhoseViewIsMadeAgainTintsItsNewSpinnerAndAClosedGalleryEndsItsTimer() {
        val controller = open()
        val fragments = controller.get().supportFragmentManager
        val page = fragments.fragments.filterIsInstance<SliderFragment>().first()
        // commitNow applies each transaction at once. Detaching destroys the fragment's view and
        // attaching builds a new one, so the spinner checked below is a fresh instance.
        fragments.beginTransaction().detach(page).commitNow()
        fragments.beginTransaction().attach(page).commitNow()
        assertNotNull(page.requireView().findViewById<ProgressBar>(R.id.progressBar).indeterminateDrawable.current.colorFilter)

        // Read before destroy, because the activity is gone afterwards.
        val timer = controller.get().timer
        controller.pause().stop().destroy()
        // java.util.Timer throws IllegalStateException from schedule once it has been cancelled,
        // so this passes only if destroying the activity cancelled the timer.
        assertThrows(IllegalStateException::class.java) { timer.schedule(object : TimerTask() { override fun run() = Unit }, 0) }
    }
}
