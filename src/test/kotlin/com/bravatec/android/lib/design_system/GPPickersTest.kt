/*
 * Robolectric tests for the drop-down and its picker modes, the drop-down row adapter, the toast
 * queue, the tab extensions, the loading layout binding and the emoji set-up. The pickers open as
 * DialogFragments found by tag in the activity's fragment manager. pickRow idles the main looper
 * so the fragment is shown, lays out its RecyclerView so rows exist, taps a row, then idles again
 * so the dismissal completes. Time-based behaviour, such as spaced clicks, the toast display time
 * and the bottom-sheet state, is driven by advancing the looper clock with idle.
 */
package com.bravatec.android.lib.design_system

import android.app.DatePickerDialog
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ImageViewCompat
import androidx.emoji2.text.EmojiCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.design_system.databinding.GpLoadingBinding
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.design_system.extension.newGPTab
import com.bravatec.android.lib.design_system.extension.setBadge
import com.bravatec.android.lib.design_system.extension.setGPIcon
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDown
import com.bravatec.android.lib.design_system.views.gpdropdown.GPDropDownMode
import com.bravatec.android.lib.design_system.views.gpdropdown.adapters.GPDropDownAdapter
import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem
import com.bravatec.android.lib.design_system.views.gptoast.GPToast
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastAction
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastType
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.DateFormat
import java.time.Duration

/** The drop-down with its pickers, the toast, the tab badge, the loading binding and the app's emoji set-up. */
@RunWith(RobolectricTestRunner::class)
class GPPickersTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun attrs(vararg values: Pair<Int, String>): AttributeSet =
        Robolectric.buildAttributeSet().apply { values.forEach { addAttribute(it.first, it.second) } }.build()

    /**
     * Advances the paused main looper by millis and runs every task due by then; 0 runs only tasks
     * that are already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * The tag tells which picker fragment to look in. The row index counts the list's laid-out
     * children, so it must be within the rows that fit in a 1000 × 1000 layout.
     */
    private fun pickRow(tag: String, row: Int) {
        idle()
        // The picker's list exists only inside the dialog, which exists only after the fragment
        // transaction has run during the idle above.
        val list = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.findViewById<RecyclerView>(R.id.rvItems)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.getChildAt(row).performClick()
        idle()
    }

    @Test
    fun dropDownPicksFromBottomSheetAndFullScreenAndDate() {
        val dropDown = GPDropDown(activity, attrs(R.attr.placeHolder to "Choose", R.attr.topLabel to "Country"))
        activity.setContentView(dropDown)
        val value = dropDown.findViewById<TextView>(R.id.value)
        // While no item is chosen, the value view shows the placeholder and text stays empty.
        assertEquals("Choose", value.text.toString())
        assertEquals("", dropDown.text)
        val items = listOf(DropDownItem("1", "One"), DropDownItem("2", "Two"))
        var picked: DropDownItem? = null
        dropDown.pickerMode = GPDropDownMode.BottomSheet(title = "Pick", selectedItemId = "2", items = items) { picked = it }
        // The mode's selectedItemId "2" selects "Two" as soon as the mode is set, before any
        // picker opens.
        assertEquals("Two", dropDown.text)
        dropDown.error = "Required"
        dropDown.performClick()
        pickRow("GPDropDownBottomSheetPicker", 0)
        assertEquals("1", picked?.id)
        assertEquals("One", value.text.toString())
        assertNull(dropDown.error)
        // Picking row 0 reports item "1", shows "One", clears the error and removes the
        // bottom-sheet fragment.
        assertNull(activity.supportFragmentManager.findFragmentByTag("GPDropDownBottomSheetPicker"))

        dropDown.pickerMode = GPDropDownMode.FullScreen(title = "Countries", actionText = "Done", items = items) { picked = it }
        // Advances the clock 2 s before opening the next picker, keeping this click apart in time
        // from the previous one.
        idle(2000)
        dropDown.performClick()
        idle()
        // The full-screen mode opens under a different tag from the bottom sheet, with the mode's
        // title on its toolbar.
        val picker = activity.supportFragmentManager.findFragmentByTag("GPDropDownDialogPicker") as DialogFragment
        assertEquals("Countries", picker.dialog!!.findViewById<MaterialToolbar>(R.id.toolbar).title)
        pickRow("GPDropDownDialogPicker", 1)
        assertEquals("Two", dropDown.text)

        // resetState empties text and puts the placeholder back in the value view.
        dropDown.resetState()
        assertEquals("", dropDown.text)
        assertEquals("Choose", value.text.toString())

        // The Date mode object itself is updated with the chosen date, which the last assertion
        // reads back from selectedDate.
        val date = GPDropDownMode.Date(DateFormat.SHORT, selectedDate = 0L, onDateSelected = null)
        dropDown.pickerMode = date
        idle(2000)
        dropDown.performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months start at 0, so 0 is January.
        dialog.updateDate(2024, 0, 15)
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The expected text is formatted from the stored date instead of a fixed string, so the
        // check holds under any default locale and time zone.
        assertEquals(DateFormat.getDateInstance(DateFormat.SHORT).format(date.selectedDate), dropDown.text)
    }

    @Test
    fun dropDownIgnoresClicksWhenDisabledOrEmpty() {
        // Disabled from the attributes, the drop-down ignores clicks and hides its right icon as
        // INVISIBLE.
        val dropDown = GPDropDown(activity, attrs(android.R.attr.enabled to "false"))
        activity.setContentView(dropDown)
        var clicks = 0
        dropDown.onClicked = { clicks++ }
        dropDown.pickerMode = GPDropDownMode.Dialog(items = emptyList()) {}
        dropDown.performClick()
        assertEquals(0, clicks)
        assertEquals(View.INVISIBLE, dropDown.findViewById<View>(R.id.rightIcon).visibility)
        dropDown.isEnabled = true
        idle(2000)
        dropDown.performClick()
        idle()
        assertEquals(1, clicks)
        // Once enabled, the click reaches onClicked, but with an empty item list no dialog picker
        // is shown.
        assertNull(activity.supportFragmentManager.findFragmentByTag("GPDropDownDialogPicker"))
    }

    @Test
    fun bottomSheetKeepsTheStateTheUserLeavesItInAcrossLayouts() {
        val dropDown = GPDropDown(activity)
        activity.setContentView(dropDown)
        dropDown.pickerMode = GPDropDownMode.BottomSheet(items = listOf(DropDownItem("1", "One"))) {}
        dropDown.performClick()
        idle()
        val picker = activity.supportFragmentManager.findFragmentByTag("GPDropDownBottomSheetPicker") as DialogFragment
        val behavior = (picker.dialog as BottomSheetDialog).behavior
        // Sets the collapsed state as a user drag would.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        idle(1000)
        picker.requireView().requestLayout()
        idle(1000)
        // After a new layout pass, the sheet stays collapsed instead of being moved back to
        // another state.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.state)
    }

    @Test
    fun reusedDropDownRowDropsTheOldTint() {
        val icon = R.drawable.prism_ic_info
        // Item 1 uses the icon's default tint, while item 2 asks for no tint at all.
        val items = listOf(DropDownItem("1", "One", DropDownItem.Icon(icon)), DropDownItem("2", "Two", DropDownItem.Icon(icon, iconTint = null)))
        val adapter = GPDropDownAdapter(items = items, itemTextAlignCenter = false) {}
        val row = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(row, 0)
        // The same holder is bound to item 1 and then to item 2, so the second bind must clear the
        // tint that the first one set.
        adapter.onBindViewHolder(row, 1)
        assertNull(ImageViewCompat.getImageTintList(row.itemView.findViewById(R.id.icon)))
    }

    @Test
    fun toastQueuesShowsActionAndFadesOut() {
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        GPToast.show(parent, GPToastType.Error, "")
        // An empty message shows no toast.
        assertEquals(0, parent.childCount)
        var acted = false
        GPToast.show(parent, GPToastType.Error, "Failed", GPToastAction("Retry") { acted = true })
        GPToast.show(parent, message = "Saved")
        // A toast shown while another is on screen is queued: the parent holds only the first one.
        assertEquals(1, parent.childCount)
        assertEquals("Failed", parent.findViewById<TextView>(R.id.message).text)
        // This error toast with an action is shown without its icon.
        assertEquals(View.GONE, parent.findViewById<View>(R.id.icon).visibility)
        parent.findViewById<View>(R.id.actionContainer).performClick()
        assertTrue(acted)
        // After 5.2 s the first toast is gone and the queued "Saved" has replaced it; after
        // another 5.2 s none is left.
        idle(5200)
        assertEquals(1, parent.childCount)
        assertEquals("Saved", parent.findViewById<TextView>(R.id.message).text)
        idle(5200)
        assertEquals(0, parent.childCount)
    }

    @Test
    fun tabShowsBadgeIconAndFallsBackWithoutImage() {
        val tabs = TabLayout(activity)
        activity.setContentView(tabs)
        val tab = tabs.newGPTab().also { tabs.addTab(it) }
        val badge = tab.customView!!.findViewById<TextView>(R.id.badge)
        tab.setBadge(5, 99)
        assertEquals("5", badge.text)
        assertEquals(View.VISIBLE, badge.visibility)
        tab.setBadge(120, 99)
        // With a maximum of 99, a count of 120 is shown as "99+"; a count of 0 hides the badge.
        assertEquals("99+", badge.text)
        tab.setBadge(0)
        assertEquals(View.GONE, badge.visibility)
        tab.setGPIcon(R.drawable.prism_ic_info)
        val icon = tab.customView!!.findViewById<ImageView>(R.id.icon)
        assertNotNull(icon.drawable)
        // With a null URL, the icon stays visible and the image view stays INVISIBLE.
        tab.loadUrl(null)
        assertEquals(View.VISIBLE, icon.visibility)
        assertEquals(View.INVISIBLE, tab.customView!!.findViewById<View>(R.id.image).visibility)
    }

    @Test
    fun loadingBindingAndEmojiSetUp() {
        val loading = GpLoadingBinding.inflate(LayoutInflater.from(activity), FrameLayout(activity))
        // The nested loading screen binding's root carries the loadingScreen id and holds the gif
        // view.
        assertEquals(R.id.loadingScreen, loading.loadingScreen.root.id)
        assertNotNull(loading.loadingScreen.gif)
        assertTrue(EmojiCompat.isConfigured())
    }
}
