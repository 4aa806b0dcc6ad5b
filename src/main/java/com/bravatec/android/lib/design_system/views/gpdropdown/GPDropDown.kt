/*
 * A form field view that shows one chosen value in a bordered box, with an optional top label,
 * placeholder, right icon, error row and bottom label. When a tap lands on the root view of its
 * box, it opens the picker chosen by pickerMode. Setting pickerMode turns its preselected id or
 * date into the display text. List pickers report back through a callback that stores the chosen
 * id, sets text and then forwards the item to the mode's own callback. The text setter controls
 * the value colour, the top label's visibility and clearing the error, so display updates go
 * through it.
 */
package com.bravatec.android.lib.design_system.views.gpdropdown

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Spinner

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.databinding.GpDropDownBinding
import com.bravatec.android.lib.design_system.extension.gone
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import com.bravatec.android.lib.design_system.extension.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.setTintColor
import com.bravatec.android.lib.design_system.extension.visibleOrGone
import com.bravatec.android.lib.design_system.extension.visibleOrInvisible
import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem
import com.bravatec.android.lib.design_system.views.gpdropdown.pickers.GPDropDownBottomSheetPicker
import com.bravatec.android.lib.design_system.views.gpdropdown.pickers.GPDropDownDialogPicker

import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class GPDropDown @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated into this layout during construction, before the init block, so the
     * setters called from init can reach its views.
     */
    val viewBinding: GpDropDownBinding =
        GpDropDownBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Colours are resolved lazily on first use, after the context is available.
     */
    private val greyColor by lazy { ContextCompat.getColor(context, R.color.color_grey_400) }
    private val textColor by lazy { ContextCompat.getColor(context, R.color.color_grey_600) }
    private val hintColor by lazy { ContextCompat.getColor(context, R.color.color_grey_500) }

    /**
     * The id of the last item picked here; when a picker opens it takes priority over the mode's
     * own selectedItemId, so a reopened picker highlights the user's latest choice.
     */
    private var selectedItemId: String? = null
    private var hideTopLabel = false
    /**
     * Tracks whether text was last set to null or empty; the getter needs it because the TextView
     * then shows the placeholder rather than a value.
     */
    private var isEmpty: Boolean = true
    private var itemTextAlignCenter = false

    /**
     * Storing a mode also fills the display: list modes go through prepareText, Date formats its
     * date, and Custom or null leave the text as it is.
     */
    var pickerMode: GPDropDownMode? = null
        set(mode) {
            field = mode
            when (mode) {
                is GPDropDownMode.BottomSheet -> {
                    prepareText(
                        selectedItemId = mode.selectedItemId,
                        items = mode.items
                    )
                }
                is GPDropDownMode.Dialog -> {
                    prepareText(
                        selectedItemId = mode.selectedItemId,
                        items = mode.items
                    )
                }
                is GPDropDownMode.FullScreen -> {
                    prepareText(
                        selectedItemId = mode.selectedItemId,
                        items = mode.items
                    )
                }
                is GPDropDownMode.Date -> {
                    // Zero or negative millis count as no date, so for example selectedDate = 0
                    // leaves the text unchanged.
                    val selectedDate: Long? = mode.selectedDate?.takeIf { it > 0 }
                    selectedDate?.let {
                        text = DateFormat.getDateInstance(mode.format, Locale.getDefault())
                            .format(selectedDate)
                    }
                    // Date mode always replaces the right icon with the calendar drawable.
                    rightIcon = ContextCompat.getDrawable(context, R.drawable.prism_ic_calendar)
                }
                else -> Unit
            }
        }

    var onClicked: (() -> Unit)? = null

    /**
     * Returns "" while empty even though the view shows the placeholder, so callers never read the
     * placeholder back as a value.
     */
    var text: String?
        get() =
            if (isEmpty) ""
            else viewBinding.value.text.toString().trim()
        set(text) {
            // Emptiness is checked before trimming, so "  " counts as content: the view shows ""
            // in the value colour and the getter returns "".
            isEmpty = text.isNullOrEmpty()
            val hasContent = !isEmpty
            viewBinding.value.apply {
                if (isEmpty) {
                    setTextColor(hintColor)
                    this.text = placeHolder
                } else {
                    setTextColor(textColor)
                    this.text = text?.trim()
                }
            }
            // The top label appears only when there is content and it is not hidden; with no
            // topLabel it falls back to the placeholder text.
            viewBinding.topLabel.apply {
                if (hideTopLabel) gone()
                else visibleOrGone(hasContent)
                this.text = topLabel ?: placeHolder
            }
            // Any new value clears the error, which also resets the box border through the error
            // setter.
            error = null
        }

    var placeHolder: String? = null
        set(placeHolder) {
            field = placeHolder
            // Reads the text getter, so a new placeholder replaces the view only when no value is
            // set; otherwise it shows the next time text is emptied.
            val hasContent = !text.isNullOrEmpty()
            if (!hasContent) viewBinding.value.apply {
                setTextColor(hintColor)
                this.text = placeHolder
            }
        }

    var topLabel: String? = null
        set(topLabel) {
            field = topLabel
            // Changes only the label's text; its visibility is decided by the text setter.
            viewBinding.topLabel.text = topLabel
        }

    var error: String? = null
        set(error) {
            field = error
            viewBinding.error.text = error
            val hasError = !error.isNullOrEmpty()
            viewBinding.errorContainer.visibleOrGone(hasError)
            // While an error shows, the bottom label is hidden; once the error clears, it comes
            // back only if its TextView still holds text.
            viewBinding.bottomLabel.visibleOrGone(
                hasError.not() && viewBinding.bottomLabel.text.isNotEmpty()
            )
            viewBinding.box.background = ContextCompat.getDrawable(
                context,
                if (hasError) R.drawable.prism_shape_rounded_border_error
                else R.drawable.prism_shape_rounded_border
            )
        }

    var rightIcon: Drawable?
        get() = viewBinding.rightIcon.drawable
        set(drawable) {
            // A null drawable is ignored, so the current icon cannot be cleared through this
            // property.
            if (drawable != null) viewBinding.rightIcon.setImageDrawable(drawable)
        }

    /**
     * The initializer writes greyColor straight into the field without running the setter, so the
     * icon is tinted only when a later assignment happens, such as the one from attributes in
     * init.
     */
    var rightIconTint: Int? = greyColor
        set(tintColor) {
            field = tintColor
            // set color
            if (tintColor != null) viewBinding.rightIcon.setTintColor(tintColor)
        }

    var bottomLabel: String? = null
        set(bottomLabel) {
            field = bottomLabel
            viewBinding.bottomLabel.apply {
                text = bottomLabel
                visibleOrGone(bottomLabel.isNullOrEmpty().not())
            }
        }

    /**
     * The order matters: hideTopLabel is set first so the text setter respects it. text runs
     * before placeHolder and topLabel, so with no text the view stays blank until the placeHolder
     * setter fills it and the topLabel setter overwrites the label.
     */
    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.GPDropDown, defStyleAttr, 0).apply {
                setHideTopLabel(
                    getBoolean(
                        R.styleable.GPDropDown_hideTopLabel,
                        false
                    )
                )
                text = getString(R.styleable.GPDropDown_android_text)
                isEnabled = getBoolean(R.styleable.GPDropDown_android_enabled, true)
                topLabel = getString(R.styleable.GPDropDown_topLabel)
                placeHolder = getString(R.styleable.GPDropDown_placeHolder)
                rightIcon = getDrawable(R.styleable.GPDropDown_rightIcon)
                // Read as an int that defaults to greyColor, so whenever attrs are present the
                // setter tints the icon.
                rightIconTint =
                    getInt(
                        R.styleable.GPDropDown_rightIconTint,
                        greyColor
                    )
                bottomLabel = getString(R.styleable.GPDropDown_bottomLabel)
                itemTextAlignCenter = getBoolean(R.styleable.GPDropDown_itemTextAlignCenter, false)
                // The TypedArray is recycled only after every attribute has been read.
                recycle()
            }
        }
        // Click Listener
        viewBinding.box.rootView.setSafeOnClickListener {
            // isEnabled reads the box's state; onClicked runs before the mode-specific action,
            // even when pickerMode is null.
            if (isEnabled) {
                // custom action
                onClicked?.invoke()

                // build specific action
                when (val picker = pickerMode) {
                    is GPDropDownMode.BottomSheet -> openBottomSheet(picker)
                    is GPDropDownMode.Dialog -> openDialog(picker)
                    is GPDropDownMode.FullScreen -> openFullScreenDialog(picker)
                    is GPDropDownMode.Date -> openDatePicker(picker)
                    is GPDropDownMode.Custom -> picker.onClick()
                    else -> Unit
                }
            }
        }
    }

    /**
     * Unwraps one level of ContextThemeWrapper; for any other context it returns null, and the
     * caller then opens no picker.
     */
    private fun getFragmentManager(context: Context?): FragmentManager? {
        return when (context) {
            is FragmentActivity ->
                context.supportFragmentManager
            is ContextThemeWrapper ->
                (context.baseContext as? FragmentActivity)?.supportFragmentManager
            else -> null
        }
    }

    /**
     * Opens nothing when no FragmentManager is found or the item list is empty.
     */
    private fun openBottomSheet(mode: GPDropDownMode.BottomSheet) {
        val fragmentManager = getFragmentManager(context) ?: return
        if (mode.items.isNotEmpty()) {
            GPDropDownBottomSheetPicker
                .createInstance(
                    title = mode.title,
                    selectedItemId = this.selectedItemId ?: mode.selectedItemId,
                    items = mode.items,
                    itemTextAlignCenter = itemTextAlignCenter
                )
                .apply {
                    // Order: store the id for the next opening, update text (which also clears the
                    // error), then notify the mode.
                    onItemSelected = { selectedItem ->
                        this@GPDropDown.selectedItemId = selectedItem.id
                        text = selectedItem.name
                        mode.onItemSelected(selectedItem)
                    }
                }.show(fragmentManager, "GPDropDownBottomSheetPicker")
        }
    }

    /**
     * Same flow as openDialog, but it passes the title and isFullScreen = true; both share the
     * same fragment tag.
     */
    private fun openFullScreenDialog(mode: GPDropDownMode.FullScreen) {
        val fragmentManager = getFragmentManager(context) ?: return
        if (mode.items.isNotEmpty()) {
            GPDropDownDialogPicker
                .createInstance(
                    title = mode.title,
                    isFullScreen = true,
                    selectedItemId = this.selectedItemId ?: mode.selectedItemId,
                    items = mode.items,
                    itemTextAlignCenter = itemTextAlignCenter
                )
                .apply {
                    onItemSelected = { selectedItem ->
                        this@GPDropDown.selectedItemId = selectedItem.id
                        text = selectedItem.name
                        mode.onItemSelected(selectedItem)
                    }
                }.show(fragmentManager, "GPDropDownDialogPicker")
        }
    }

    private fun openDialog(mode: GPDropDownMode.Dialog) {
        val fragmentManager = getFragmentManager(context) ?: return
        if (mode.items.isNotEmpty()) {
            GPDropDownDialogPicker
                .createInstance(
                    selectedItemId = this.selectedItemId ?: mode.selectedItemId,
                    items = mode.items,
                    itemTextAlignCenter = itemTextAlignCenter
                )
                .apply {
                    onItemSelected = { selectedItem ->
                        this@GPDropDown.selectedItemId = selectedItem.id
                        text = selectedItem.name
                        mode.onItemSelected(selectedItem)
                    }
                }.show(fragmentManager, "GPDropDownDialogPicker")
        }
    }

    /**
     * Seeds the dialog from mode.selectedDate when it is non-null, otherwise from today; unlike
     * the pickerMode setter, a value of 0 is used as the epoch date.
     */
    private fun openDatePicker(mode: GPDropDownMode.Date) {
        val calendar = Calendar.getInstance().apply {
            mode.selectedDate?.let { time = Date(it) }
        }

        DatePickerDialog(
            context,
            R.style.GPDatePickerStyle,
            { _, year, month, day ->
                val selectedCalendar = Calendar.getInstance().apply {
                    set(year, month, day)
                }
                val selectedDate = selectedCalendar.timeInMillis
                text = DateFormat.getDateInstance(mode.format, Locale.getDefault())
                    .format(selectedDate)
                // Written back into the mode so the next opening starts from the newly picked
                // date.
                mode.selectedDate = selectedDate
                mode.onDateSelected?.invoke(selectedDate)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
        ).show()
    }

    /**
     * A null id or one that matches no item leaves the current text unchanged; a match also
     * becomes the id the next picker highlights.
     */
    private fun prepareText(selectedItemId: String?, items: List<DropDownItem>) {
        selectedItemId?.let { selectedId ->
            items.firstOrNull { it.id == selectedId }?.let { item ->
                this.selectedItemId = item.id
                text = item.name
            }
        }
    }

    private fun setHideTopLabel(hideTopLabel: Boolean) {
        this.hideTopLabel = hideTopLabel
        viewBinding.topLabel.visibleOrGone(!hideTopLabel)
    }

    /**
     * Reported as a Spinner so accessibility services announce it as a drop-down.
     */
    override fun getAccessibilityClassName(): CharSequence = Spinner::class.java.name

    /**
     * Enabled state lives on the box, so reads and writes both go through it rather than the
     * layout itself.
     */
    override fun isEnabled(): Boolean = viewBinding.box.isEnabled

    override fun setEnabled(enabled: Boolean) {
        viewBinding.box.isEnabled = enabled
        // When disabled, the icon becomes invisible but keeps its space.
        viewBinding.rightIcon.visibleOrInvisible(enabled)
    }

    /**
     * Announces "<topLabel> <suffix>. <error>", using an empty string when topLabel is null.
     */
    fun playAccessibilityError(errorSuffix: String) {
        viewBinding.value.playAccessibilitySpeaker("${topLabel ?: ""} $errorSuffix. $error")
    }

    /**
     * Clearing the id makes the next picker fall back to the mode's selectedItemId; text "" brings
     * the placeholder back.
     */
    fun resetState() {
        selectedItemId = null
        text = ""
        error = null
    }

    /**
     * Read each time a picker opens, so a change applies to the next picker shown.
     */
    fun getItemTextAlignCenter(): Boolean {
        return itemTextAlignCenter
    }

    fun setItemTextAlignCenter(itemTextAlignCenter: Boolean) {
        this.itemTextAlignCenter = itemTextAlignCenter
    }
}
