/*
 * Recreates an activity that holds two text fragments and an options sheet, and checks what the
 * new activity has. The fragments come from newInstance, so their text has to come back when the
 * framework rebuilds them. The sheet is expected to be gone after the recreation.
 */
package app.fragment

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.talvavio.OptionItem
import app.talvavio.OptionsBottomSheet
import net.wellavik.empresas.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A rotation re-creates the activity and its fragments through their default constructors. */
@RunWith(RobolectricTestRunner::class)
class RecreatedFragmentsTest {

    /**
     * Stops the global Koin context after the test, so the next test starts without one.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theTextAndLabelFragmentsKeepTheirTextAndTheOptionsSheetClosesAcrossARecreation() {
        var controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // commitNow adds both fragments synchronously, so they exist before the sheet is shown and
        // the activity is recreated.
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TextFragment.newInstance("Banner"), "text")
            .add(android.R.id.content, LabelFragment.newInstance("Label"), "label")
            .commitNow()
        OptionsBottomSheet.create(options = listOf(OptionItem("Share", "", 0, null))) {}
            .show(controller.get().supportFragmentManager, "sheet")
        // show commits asynchronously, so the looper is idled to attach the sheet before the
        // recreation.
        shadowOf(Looper.getMainLooper()).idle()

        // recreate gives a controller for the new activity, and all later queries must go to it.
        controller = controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val fragments = controller.get().supportFragmentManager
        // Both fragments show their text in a view with id textView, found through the fragment's
        // tag.
        fun text(tag: String) = fragments.findFragmentByTag(tag)!!.requireView().findViewById<TextView>(R.id.textView).text.toString()
        assertEquals("Banner", text("text"))
        assertEquals("Label", text("label"))
        assertNull(fragments.findFragmentByTag("sheet"))
    }
}
