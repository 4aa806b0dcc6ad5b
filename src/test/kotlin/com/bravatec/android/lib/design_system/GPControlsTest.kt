/*
 * Robolectric tests for the design-system controls. Each test builds a control either from an
 * AttributeSet made by attrs, the way the layout inflater would pass it, or through its Kotlin
 * constructor and properties. It then drives the control with setters, clicks and simulated looper
 * time, and checks child views, visibilities, drawables, colours and callbacks. Every test shares
 * one activity, set up with EmojiCompatInitializer before any control is created. Within a test
 * the steps run in order because later assertions depend on the state that earlier steps leave
 * behind.
 */
package com.bravatec.android.lib.design_system

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.text.InputType
import android.text.Spanned
import android.text.method.PasswordTransformationMethod
import android.text.style.CharacterStyle
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bravatec.android.lib.design_system.classes.EmojiCompatInitializer
import com.bravatec.android.lib.design_system.extension.styleWithAction
import com.bravatec.android.lib.design_system.views.gpbanner.GPBanner
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton
import com.bravatec.android.lib.design_system.views.gpcheckbox.GPCheckBox
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.bravatec.android.lib.design_system.views.gpfilterbar.GPFilterBarChipView
import com.bravatec.android.lib.design_system.views.gpfilterbar.GPFilterBarView
import com.bravatec.android.lib.design_system.views.gpfilterbar.adapter.GPFilterBarItem
import com.bravatec.android.lib.design_system.views.gplink.GPLink
import com.bravatec.android.lib.design_system.views.gpprogressbar.GPProgressBar
import com.bravatec.android.lib.design_system.views.gpstepper.GPStepper
import com.bravatec.android.lib.design_system.views.gpswitch.GPSwitch
import com.bravatec.android.lib.design_system.views.gptoggle.GPToggle
import com.bravatec.android.lib.design_system.views.gptoggle.GPToggleItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Each control built from layout attributes (as the inflater hands them over), then driven through its setters. */
@RunWith(RobolectricTestRunner::class)
class GPControlsTest {
    /**
     * JUnit 4 creates a new instance of the test class for each test, so every test gets a fresh
     * activity and emoji set-up.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        .also { EmojiCompatInitializer().setUp(it) } // as the app does at start, before emoji widgets take text

    private fun attrs(vararg values: Pair<Int, String>): AttributeSet =
        Robolectric.buildAttributeSet().apply { values.forEach { addAttribute(it.first, it.second) } }.build()

    /**
     * Resolves a colour resource to its ARGB int, so it can be compared with tint lists and drawn
     * pixels.
     */
    private fun color(res: Int) = ContextCompat.getColor(activity, res)

    /**
     * Advances the paused main looper's clock by millis and runs every task that falls due by
     * then. The default of 0 runs only tasks that are already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun buttonShowsTextCounterAndLoadingAndTakesOneClickPerInterval() {
        // The content description joins text and counter with one space: "Save" + " " + "3" gives
        // "Save 3".
        val button = GPButton(activity, attrs(android.R.attr.text to "Save", R.attr.counter to "3", R.attr.componentTheme to "secondary"))
        val text = button.findViewById<TextView>(R.id.buttonText)
        assertEquals("Save", text.text)
        assertEquals("3", button.findViewById<TextView>(R.id.buttonCounter).text)
        assertEquals("Save 3", button.contentDescription)
        var clicks = 0
        button.onClick = { clicks++ }
        // The click listener sits on the first child, not on GPButton itself, so every click in
        // this test goes through root.
        val root = button.getChildAt(0)
        root.performClick()
        root.performClick()
        // Two clicks with no time passing between them count once.
        assertEquals(1, clicks)
        button.isLoading = true
        assertEquals(View.INVISIBLE, button.findViewById<View>(R.id.buttonContainer).visibility)
        assertEquals(View.VISIBLE, button.findViewById<View>(R.id.buttonLoading).visibility)
        // Waiting 2 s takes the click interval out of play, so the click that is ignored next can
        // only be blocked by the loading state.
        idle(2000)
        root.performClick()
        assertEquals(1, clicks)
        button.isLoading = false
        idle(2000)
        root.performClick()
        // Once loading is off and another 2 s have passed, the click reaches onClick again: the
        // count goes from 1 to 2.
        assertEquals(2, clicks)

        // Built in code with no attributes; buttonMode 1 gives the root a WRAP_CONTENT width.
        val small = GPButton(activity).apply { this.text = "Go"; buttonMode = 1; componentEnabled = false }
        assertEquals(ConstraintLayout.LayoutParams.WRAP_CONTENT, small.getChildAt(0).layoutParams.width)
        small.onClick = { clicks++ }
        small.getChildAt(0).performClick()
        // componentEnabled = false swallows the click, so the shared counter stays at 2.
        assertEquals(2, clicks)
    }

    @Test
    fun editTextTrimsLimitsShowsErrorsAndTogglesPassword() {
        // android:maxLength 5 becomes a length filter on the inner input.
        val edit = GPEditText(activity, attrs(R.attr.topLabel to "Name", R.attr.bottomLabel to "Help", android.R.attr.maxLength to "5"))
        val input = edit.inputView
        edit.setText("  Ann  ")
        // setText("  Ann  ") is read back as "Ann", so the spaces around the text are dropped
        // between setting it and reading it.
        assertEquals("Ann", edit.getText())
        // Text written straight into the inner view still goes through the length filter: 9
        // characters are cut to the first 5, "12345".
        input.setText("123456789")
        assertEquals("12345", input.text.toString())
        // Setting an error shows the error container in place of the bottom help label.
        edit.error = "Required"
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.errorContainer).visibility)
        assertEquals(View.GONE, edit.findViewById<View>(R.id.bottomLabel).visibility)
        // Clearing the text also clears the error and brings the help label back.
        input.setText("")
        assertNull(edit.error)
        assertEquals("", edit.getText())
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.bottomLabel).visibility)
        edit.rightIconTint = Color.RED
        assertEquals(Color.RED, edit.rightIconTint)
        // Disabling the wrapper disables the inner input too.
        edit.isEnabled = false
        assertFalse(input.isEnabled)

        val password = GPEditText(activity, attrs(R.attr.passwordToggleEnabled to "true"))
        // With the password toggle, the field starts masked; one tap on the right icon removes the
        // transformation and shows the text.
        assertTrue(password.inputView.transformationMethod is PasswordTransformationMethod)
        password.findViewById<View>(R.id.rightIcon).performClick()
        assertNull(password.inputView.transformationMethod)

        val multiLine = GPEditText(activity, attrs(R.attr.multiLineEnabled to "true", R.attr.heightInLines to "3"))
        assertEquals(3, multiLine.inputView.maxLines)
        val params = multiLine.inputView.layoutParams as ConstraintLayout.LayoutParams
        // In multi-line mode the input is no longer constrained to the parent's bottom, and
        // maxLines follows heightInLines.
        assertEquals(ConstraintLayout.LayoutParams.UNSET, params.bottomToBottom)
    }

    @Test
    fun passwordFieldKeepsItsTextOutOfTheDescriptionAndTogglesAfterReset() {
        val password = GPEditText(activity, attrs(R.attr.topLabel to "Password", R.attr.passwordToggleEnabled to "true"))
        password.inputView.setText("secret")
        // The typed password must not leak into the control's content description.
        assertFalse(password.contentDescription.contains("secret"))
        // The expected input type is TYPE_CLASS_TEXT (1) or TYPE_TEXT_VARIATION_PASSWORD (128),
        // which is 129.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, password.inputType)
        val eye = password.findViewById<View>(R.id.rightIcon)
        // First tap unmasks. After resetPasswordField the next tap unmasks again instead of
        // masking, so the reset also restores the toggle's own state to masked.
        eye.performClick()
        password.resetPasswordField()
        eye.performClick()
        assertNull(password.inputView.transformationMethod)
    }

    @Test
    fun editTextFillingTheHeightTakesANewPrefixAndLineCount() {
        // A match_parent height followed by setMultilineHeight(4) must leave text handling and the
        // prefix working.
        val edit = GPEditText(activity, attrs(android.R.attr.layout_height to "match_parent"))
        edit.setMultilineHeight(4)
        var changes = 0
        edit.onTextChanged = { changes++ }
        edit.inputView.setText("a")
        // One setText on the input fires onTextChanged exactly once.
        assertEquals(1, changes)
        edit.prefix = "+1"
        edit.prefix = "+44"
        edit.inputView.setText("5")
        // The second prefix replaces the first rather than adding to it: "+44" + "5" gives "+445",
        // not "+1+445".
        assertEquals("+445", edit.getText())
    }

    @Test
    fun checkBoxShowsItsStatesBuiltInCodeOrFromAttributes() {
        // Built in code with no attributes, which gives the default checkbox type.
        val box = GPCheckBox(activity)
        var checked: Boolean? = null
        box.onChecked = { checked = it }
        val inner = box.findViewById<CheckBox>(R.id.checkbox)
        inner.performClick()
        assertEquals(true, checked)
        // createdFromResId names the resource the left compound drawable was loaded from; after
        // the click it is the checked icon.
        assertEquals(R.drawable.prism_ic_checkbox_checked, shadowOf(inner.compoundDrawables[0]).createdFromResId)
        box.boxEnabled = false
        assertFalse(inner.isEnabled)
        // Turning boxEnabled off disables the inner box and swaps in the disabled icon, even
        // though the box is still checked.
        assertEquals(R.drawable.prism_ic_checkbox_disabled, shadowOf(inner.compoundDrawables[0]).createdFromResId)

        // The attributes alone select the radio type and the error state: isFailure becomes true,
        // the inner box is disabled, and the radio error icon is shown.
        val failed = GPCheckBox(activity, attrs(R.attr.type to "radio", R.attr.isError to "true"))
        assertTrue(failed.isFailure)
        val failedInner = failed.findViewById<CheckBox>(R.id.checkbox)
        assertFalse(failedInner.isEnabled)
        assertEquals(R.drawable.prism_ic_radio_button_error, shadowOf(failedInner.compoundDrawables[0]).createdFromResId)
    }

    @Test
    fun switchUsesCustomOrDefaultTints() {
        val switch = GPSwitch(activity, attrs(R.attr.customThumbTint to "@color/color_error_400"))
        // A custom thumb tint given as a colour reference becomes the thumb tint list's default
        // colour.
        assertEquals(color(R.color.color_error_400), switch.thumbTintList!!.defaultColor)
        val track = switch.trackTintList!!
        // With no custom track tint, the default track tint has different colours for the checked
        // and unchecked states.
        assertNotEquals(track.getColorForState(intArrayOf(android.R.attr.state_checked), 0), track.getColorForState(intArrayOf(), 0))
    }

    @Test
    fun toggleSelectsOneItemAndSurvivesReset() {
        // selectedIndex is read from the attributes before any items exist; the items are added
        // afterwards with addView.
        val toggle = GPToggle(activity, attrs(R.attr.selectedIndex to "1"))
        val items = listOf("a" to "A", "b" to "B", "c" to "C").map { (id, text) ->
            GPToggleItem(activity, attrs(R.attr.id to id, android.R.attr.text to text)).also { toggle.addView(it) }
        }
        activity.setContentView(toggle)
        // Item 1 is selected only once the toggle and its items are attached by setContentView.
        assertTrue(items[1].isSelected)
        assertEquals("B", items[1].findViewById<TextView>(R.id.title).text)
        var selected = -1
        toggle.onItemSelected = { _, index -> selected = index }
        toggle.error = "Pick one"
        assertEquals(View.VISIBLE, toggle.findViewById<View>(R.id.errorContainer).visibility)
        // Tapping item 2 reports index 2, deselects item 1 and hides the error, so selection stays
        // single and clears the error.
        items[2].performClick()
        assertEquals(2, selected)
        assertFalse(items[1].isSelected)
        assertEquals(View.GONE, toggle.findViewById<View>(R.id.errorContainer).visibility)
        // resetState clears the current selection.
        toggle.resetState()
        assertFalse(items[2].isSelected)
        items[0].performClick()
        items[1].performClick()
        // After the reset, taps still select, and the last tap wins: the selected item is "b" and
        // item 0 is no longer selected.
        assertEquals("b", toggle.selectedItem.toggleEntity.id)
        assertFalse(items[0].isSelected)

        // A selectedIndex of 5 with only one item (valid index 0) falls back to noSelectedIndex
        // instead of being clamped.
        val outOfRange = GPToggle(activity, items = listOf(GPToggleItem(activity, id = "x", text = "X")), selectedIndex = 5)
        activity.setContentView(outOfRange)
        assertEquals(GPToggle.noSelectedIndex, outOfRange.selectedIndex)
    }

    @Test
    fun stepperColoursStepsAndMovesWithinRange() {
        val stepper = GPStepper(activity, attrs(R.attr.numSteps to "3", R.attr.defaultStepIndex to "1"))
        // Three steps give 5 children, 2 × 3 − 1: steps at even indices with a connector between
        // each pair.
        assertEquals(5, stepper.childCount)
        // Reads the fill colour of a step's circle background; step n is child 2n.
        fun circle(step: Int) = (stepper.getChildAt(2 * step).findViewById<ImageView>(R.id.circle).background as GradientDrawable).color!!.defaultColor
        val (previous, current, next) = (0..2).map(::circle)
        // With the current step at 1, steps 0, 1 and 2 use three different colours: previous,
        // current and next.
        assertEquals(3, setOf(previous, current, next).size)
        stepper.next()
        // Steps run from 0 to 2, so two calls to next() from 1 reach 2 and then stay there.
        stepper.next()
        assertEquals(2, stepper.currentStepIndex)
        // After moving to the last step, both earlier steps take the previous colour and step 2
        // takes the current colour.
        assertEquals(listOf(previous, previous, current), (0..2).map(::circle))
        stepper.previous()
        assertEquals(1, stepper.currentStepIndex)
        // An initial index of 7, out of range for 3 steps, falls back to 0 rather than to the last
        // step.
        assertEquals(0, GPStepper(activity, stepCount = 3, initialStepIndex = 7).currentStepIndex)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun progressBarDrawsItsProgressInTheGivenColour() {
        val bar = GPProgressBar(activity, attrs(R.attr.progressColor to "@color/color_error_400"), android.R.attr.progressBarStyleHorizontal)
        // At full progress the whole track is covered, so the middle pixel (50, 10) must carry the
        // progress colour.
        bar.progress = bar.max
        bar.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY))
        bar.layout(0, 0, 100, 20)
        val bitmap = Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888)
        bar.draw(Canvas(bitmap))
        assertEquals(color(R.color.color_error_400), bitmap.getPixel(50, 10))
    }

    @Test
    fun linkColoursFollowItsMode() {
        val destructive = GPLink(activity, attrs(R.attr.linkMode to "destructive"))
        val pressed = intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled)
        // In destructive mode the pressed colour differs from the resting text colour.
        assertNotEquals(destructive.currentTextColor, destructive.textColors.getColorForState(pressed, 0))
        val normal = GPLink(activity, attrs(android.R.attr.src to "@drawable/prism_ic_info"))
        // A link with no linkMode uses a different text colour from the destructive one, and
        // android:src becomes its start compound drawable.
        assertNotEquals(destructive.currentTextColor, normal.currentTextColor)
        assertTrue(normal.compoundDrawablesRelative[0] != null)
    }

    @Test
    fun filterBarChecksTheTappedChipOnly() {
        // The accessibility prefix is joined to each chip label with one space: "Filter by" + " "
        // + "Venues".
        val bar = GPFilterBarView(activity).apply { itemAccessibilityPrefix = "Filter by" }
        activity.setContentView(bar)
        var picked: GPFilterBarItem? = null
        bar.onItemSelected = { picked = it }
        bar.replace(listOf(GPFilterBarItem(1, "All", checked = true), GPFilterBarItem(2, "Venues")))
        // Forces a measure and layout pass before each lookup, so the bar's children reflect the
        // latest items and checked state.
        fun chip(i: Int): GPFilterBarChipView {
            bar.measure(0, 0)
            bar.layout(0, 0, 1000, 100)
            return bar.getChildAt(i) as GPFilterBarChipView
        }
        assertEquals("Filter by Venues", chip(1).contentDescription)
        assertTrue(chip(0).checked)
        // Tapping chip 1 reports item id 2, checks chip 1 and unchecks chip 0, so only one chip is
        // checked at a time.
        chip(1).performClick()
        assertEquals(2, picked?.id)
        assertTrue(chip(1).checked)
        assertFalse(chip(0).checked)
    }

    @Test
    fun actionStylingCoversOnlyTheActionWords() {
        val text = TextView(activity).apply { styleWithAction("Read the terms first", "terms") }.text as Spanned
        // In "Read the terms first", "terms" spans indices 9 to 14. Both character spans end at
        // 14, so the styling stops at the action word instead of running to the end of the text.
        assertEquals(listOf(14, 14), text.getSpans(0, text.length, CharacterStyle::class.java).map(text::getSpanEnd))
    }

    @Test
    fun bannerShowsAlertAndForwardsActions() {
        val banner = GPBanner(activity, attrs(
            R.attr.title to "Heads up", R.attr.message to "Your plan ends", R.attr.messageActionSuffix to "Renew",
            R.attr.actionTitle to "Open", R.attr.bannerType to "alert", R.attr.alertType to "error",
        ))
        // The message and the action suffix are joined with two spaces.
        assertEquals("Your plan ends  Renew", banner.findViewById<TextView>(R.id.message).text.toString())
        val topView = banner.findViewById<View>(R.id.topView)
        assertEquals(View.VISIBLE, topView.visibility)
        // The alert layout shows its top view; with no secondary action title, the secondary
        // action stays hidden.
        assertEquals(View.GONE, banner.findViewById<View>(R.id.secondaryAction).visibility)
        var actions = 0
        banner.onActionClicked = { actions++ }
        banner.findViewById<View>(R.id.action).performClick()
        assertEquals(1, actions)

        var closed = false
        // initialize reconfigures the banner from its arguments alone. With no title and no alert
        // settings, the top view and title are hidden, the secondary action is shown, and the
        // close button calls onCloseClicked.
        banner.initialize(message = "Plain", secondaryActionTitle = "Later", onCloseClicked = { closed = true })
        assertEquals(View.GONE, topView.visibility)
        assertEquals(View.GONE, banner.findViewById<View>(R.id.title).visibility)
        assertEquals(View.VISIBLE, banner.findViewById<View>(R.id.secondaryAction).visibility)
        banner.findViewById<View>(R.id.close).performClick()
        assertTrue(closed)
    }
}
