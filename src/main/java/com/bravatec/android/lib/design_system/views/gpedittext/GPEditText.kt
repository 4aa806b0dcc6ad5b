/*
 * Builds a labelled text field: a LinearLayout that inflates a bordered box holding an EditText,
 * top and bottom labels, an error row and a right icon, and drives them through its properties.
 * The init block reads the XML attributes into those properties and then calls prepareInput and
 * prepareMultiLine, which attach the text watcher, the focus listener and the height, touch and
 * editor-action handling. Typing or setText clears the error and re-evaluates the top label. The
 * focus listener picks the box border, with an error taking precedence over focus. An optional
 * prefix is kept by its own watcher, and a shared keepPrefix flag lets the focus listener clear
 * it. The password toggle swaps inputType, transformation and icon on each click.
 */
package com.bravatec.android.lib.design_system.views.gpedittext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Selection
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.databinding.GpEditTextBinding
import com.bravatec.android.lib.design_system.extension.hideKeyboard
import com.bravatec.android.lib.design_system.extension.playAccessibilitySpeaker
import com.bravatec.android.lib.design_system.extension.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.setTintColor
import com.bravatec.android.lib.design_system.extension.showKeyboard
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.design_system.extension.visibleOrGone

/**
 * JvmOverloads generates the constructors with one, two and three arguments, including the
 * (Context, AttributeSet) one used by XML inflation. The init block sits after every property
 * initializer, so the setters it calls already have the binding and fields set up.
 */
@Suppress("unused", "SpellCheckingInspection")
class GPEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * attachToParent is true, so the inflated views become children of this LinearLayout, and
     * every other member reaches the inner views through this binding.
     */
    val viewBinding: GpEditTextBinding = GpEditTextBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Each non-null assignment stores the value and adds one more watcher to the input. Assigning
     * null changes nothing, so an earlier prefix stays.
     */
    var prefix: String? = null
        set(value) {
            if (value != null) {
                field = value
                viewBinding.input.addTextChangedListener(
                    object : TextWatcher {
                        override fun afterTextChanged(editable: Editable) {
                            val newText = editable.toString()
                            // Every watcher keeps the current prefix, so an earlier watcher agrees
                            // with a later one.
                            val current = prefix ?: value
                            // Example with prefix "+1": deleting the plus from "+12" leaves "12",
                            // which fails the check. The text becomes "+1" plus "12" with every
                            // "+1" removed, giving "+112". The setText call re-enters this
                            // watcher, which now finds the prefix and leaves the text alone.
                            if (keepPrefix && !newText.startsWith(current)) {
                                val text = current + viewBinding.input.text.toString().replace(current, "")
                                viewBinding.input.setText(text)
                                // The cursor moves to the end, so typing continues after the
                                // rebuilt text.
                                Selection.setSelection(viewBinding.input.text, viewBinding.input.text?.length ?: 0)
                            }
                            // Restoring the flag after every change means a false set by the focus
                            // listener skips only the one clear it precedes.
                            keepPrefix = true
                        }
                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                    }
                )
            }
        }

    var onDoneActionClick: (() -> Unit)? = null
    var onTextChanged: ((value: String) -> Unit)? = null

    /**
     * False whenever preparePassword or resetPasswordField runs. Each eye-icon click flips it.
     */
    private var isPasswordVisible: Boolean = false
    /**
     * Kept so that prepareInput can remove the previous watcher before adding a new one.
     */
    private var inputWatcher: TextWatcher? = null
    private var keepPrefix = true
    /**
     * These are pixel sizes computed on first use. At density 1 they are 24 for a line, 64 for a
     * single-line box and 100 for the two-line minimum. The height arithmetic in prepareMultiLine
     * and updateBoxHeightByLines is built on them.
     */
    private val lineHeight: Int by lazy { 24.toPx }
    private val singleLineBoxHeight: Int by lazy { 64.toPx }
    private val minNumMultiLines: Int by lazy { 2 }
    private val minMultiLineBoxHeight: Int by lazy { 50.toPx * minNumMultiLines }
    private val greyColor: Int by lazy {
        ContextCompat.getColor(context, R.color.color_grey_400)
    }

    /**
     * Returns only the first hint, or null when the input has none.
     */
    fun autofillHintsText(): String? {
        return viewBinding.input.autofillHints?.firstOrNull()
    }

    /**
     * Accessibility services are told this LinearLayout is an EditText.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return EditText::class.java.name
    }

    @SuppressLint("GetContentDescriptionOverride")
    override fun getContentDescription(): CharSequence {
        // The description combines the label (topLabel, falling back to placeHolder) with the
        // current raw text, which a password field leaves out. If both are missing, it starts with
        // a single space.
        return (topLabel ?: placeHolder ?: "") + " " + (viewBinding.input.text.takeUnless { passwordToggleEnabled } ?: "")
    }

    /**
     * The value is read from the box, which setEnabled updates together with the input.
     */
    override fun isEnabled(): Boolean = viewBinding.box.isEnabled

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        // The click action lets accessibility services activate the view, which reaches the click
        // listener set in init and shows the keyboard.
        info?.addAction(AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null))
    }

    /**
     * The bottom label is gone while its value is null or empty.
     */
    var bottomLabel: String? = null
        set(value) {
            field = value
            viewBinding.bottomLabel.apply {
                text = value
                visibleOrGone(!value.isNullOrEmpty())
            }
        }

    var error: String? = null
        set(value) {
            field = value
            viewBinding.error.text = value
            val isErrorEmpty = value.isNullOrEmpty()
            viewBinding.errorContainer.visibleOrGone(!isErrorEmpty)
            // While an error shows, the bottom label hides. When the error is cleared, it returns
            // only if it still has text.
            viewBinding.bottomLabel.visibleOrGone(isErrorEmpty && viewBinding.bottomLabel.text.isNotEmpty())
            // The border precedence here is error, then focus, then plain, which is the same order
            // the focus listener in prepareInput uses.
            viewBinding.box.background = ContextCompat.getDrawable(
                context,
                when {
                    !isErrorEmpty -> R.drawable.prism_shape_rounded_border_error
                    viewBinding.input.hasFocus() -> R.drawable.prism_shape_rounded_border_focused
                    else -> R.drawable.prism_shape_rounded_border
                }
            )
        }

    var imeOptions: Int
        get() = viewBinding.input.imeOptions
        set(value) {
            viewBinding.input.imeOptions = value
        }

    var inputType: Int
        get() = viewBinding.input.inputType
        set(value) {
            viewBinding.input.inputType = value
        }

    /**
     * The getter reports the max of the last LengthFilter, or 0 when there is none. The setter
     * ignores 0 and negative values, so any existing limit stays.
     */
    var maxLength: Int
        get() = viewBinding.input.filters?.filterIsInstance<InputFilter.LengthFilter>()?.lastOrNull()?.max ?: 0
        set(value) {
            // Every positive assignment replaces the LengthFilter, so the limit the getter reports
            // is the one in force.
            value.takeIf { it > 0 }?.let { maxLength ->
                viewBinding.input.filters = viewBinding.input.filters.filterNot { it is InputFilter.LengthFilter }.toTypedArray().run {
                    // Example: filters [A, LengthFilter(10)] set to 20 first become [A]. Then
                    // copyOf(size + 1) adds an empty last slot, which receives LengthFilter(20).
                    InputFilter.LengthFilter(maxLength).let { filter ->
                        copyOf(size + 1).also { it[size] = filter }
                    }
                }
            }
        }

    var maxLines: Int
        get() = viewBinding.input.maxLines
        set(value) {
            viewBinding.input.maxLines = value
        }

    /**
     * Setting false hides the icon, but preparePassword then does nothing, so the password
     * inputType and transformation set earlier stay on the input.
     */
    var passwordToggleEnabled: Boolean = false
        set(value) {
            field = value
            viewBinding.rightIcon.visibleOrGone(value)
            if (value) viewBinding.rightIcon.setImageResource(R.drawable.prism_ic_eye)
            preparePassword(viewBinding)
        }

    /**
     * When true, the top label stays visible whatever the focus or text, because
     * refreshTopLabelVisibility also checks this flag.
     */
    var fixedTopLabel: Boolean = false
        set(value) {
            field = value
            viewBinding.topLabel.visibleOrGone(value)
        }

    /**
     * The value becomes the hint and, while topLabel is null, also the top label text.
     */
    var placeHolder: String? = null
        set(value) {
            field = value
            viewBinding.input.hint = value
            prepareTopLabel(viewBinding)
        }

    var rightIcon: Drawable?
        get() = viewBinding.rightIcon.drawable
        set(value) {
            // Assignments are ignored while the password toggle is on, so the eye icon cannot be
            // replaced. Init sets the toggle first, so a rightIcon attribute is dropped on
            // password fields.
            if (!passwordToggleEnabled) {
                viewBinding.rightIcon.apply {
                    setImageDrawable(value)
                    visibleOrGone(value != null)
                }
            }
        }

    /**
     * The initializer stores greyColor without running the setter, so a tint reaches the icon only
     * through a later assignment, such as the one in init.
     */
    var rightIconTint: Int? = greyColor
        set(value) {
            field = value
            value?.let {
                viewBinding.rightIcon.setTintColor(it)
            }
        }

    var topLabel: String? = null
        set(value) {
            field = value
            prepareTopLabel(viewBinding)
        }

    /**
     * preparePassword calls this after every inputType change, so the font and the 16sp size are
     * applied last.
     */
    private fun prepareFontStyle(viewBinding: GpEditTextBinding) {
        viewBinding.input.apply {
            typeface = ResourcesCompat.getFont(context, R.font.proximanovaregular)
            textSize = 16f
        }
    }

    private fun prepareInput(viewBinding: GpEditTextBinding) {
        viewBinding.input.apply {
            clearFocus()
            // A later call replaces the watcher of an earlier one, so each change is reported once.
            removeTextChangedListener(inputWatcher)
            inputWatcher = object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Fires on every edit, including setText, and passes the raw untrimmed text to the
                // callback. It also refreshes the top label and clears any error, so typing
                // removes an error message.
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    onTextChanged?.invoke(text.toString())
                    with(viewBinding.topLabel) {
                        refreshTopLabelVisibility(this, viewBinding.input.isFocused)
                    }
                    this@GPEditText.error = null
                }
            }.also { addTextChangedListener(it) }
            setOnFocusChangeListener { _, hasFocus ->
                with(viewBinding.topLabel) {
                    refreshTopLabelVisibility(this, hasFocus)
                }
                // While focused the hint is removed; the top label, which
                // refreshTopLabelVisibility shows on focus, takes its place.
                hint = if (placeHolder == null || hasFocus) null else placeHolder
                viewBinding.box.background = ContextCompat.getDrawable(
                    context,
                    when {
                        !this@GPEditText.error.isNullOrEmpty() -> R.drawable.prism_shape_rounded_border_error
                        hasFocus -> R.drawable.prism_shape_rounded_border_focused
                        else -> R.drawable.prism_shape_rounded_border
                    }
                )
                // When focus arrives on an empty field, the prefix is inserted. When focus leaves
                // with only the prefix left, the field is cleared instead. keepPrefix is set to
                // false first, so the prefix watcher does not put the prefix back during that
                // clear.
                prefix?.let { prefix ->
                    if (hasFocus) {
                        if (text.isNullOrEmpty()) setText(prefix)
                    } else if (text.toString() == prefix) {
                        keepPrefix = false
                        setText(null)
                    }
                }
            }
            prepareFontStyle(viewBinding)
        }
    }

    /**
     * The case is chosen from the two flags. Multi-line with any line count but 1 goes to the
     * first branch, multi-line with exactly 1 line goes to the second, and everything else goes to
     * the third.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun prepareMultiLine(viewBinding: GpEditTextBinding, multiLineEnabled: Boolean, heightInLines: Int, layoutHeight: Int) {
        when {
            // Because the default heightInLines is 0, a multi-line field with no line count also
            // takes this branch. It turns off the fixed label, the password toggle and the icon,
            // and adds the multi-line flag to the current inputType.
            multiLineEnabled && heightInLines != 1 -> {
                fixedTopLabel = false
                passwordToggleEnabled = false
                rightIcon = null
                inputType = inputType or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                // Each ConstraintSet clones the box's current constraints, so the second clone
                // already carries the first change. Together they remove the bottom and left
                // constraints of both the top label and the input.
                ConstraintSet().run {
                    clone(viewBinding.box)
                    clear(R.id.topLabel, ConstraintSet.BOTTOM)
                    clear(R.id.topLabel, ConstraintSet.LEFT)
                    applyTo(viewBinding.box)
                }
                ConstraintSet().run {
                    clone(viewBinding.box)
                    clear(viewBinding.input.id, ConstraintSet.BOTTOM)
                    clear(viewBinding.input.id, ConstraintSet.LEFT)
                    applyTo(viewBinding.box)
                }
                viewBinding.box.layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                // With heightInLines 0 or negative, the height comes either from the minimum box
                // height or from the declared layout height.
                if (heightInLines >= 2) {
                    updateBoxHeightByLines(viewBinding, heightInLines)
                } else {
                    if (layoutHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        viewBinding.box.minHeight = minMultiLineBoxHeight
                    } else {
                        // post defers the work until the view has run through the message queue.
                        // The layout height is then converted into lines. Example at density 1
                        // with layoutHeight 200: 200 minus 48 is 152, which exceeds 100, so 152 /
                        // 24 + 1 gives 7 lines. A layoutHeight of 140 gives 92 and falls back to 2
                        // lines.
                        post {
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            val numLinesHeight = layoutHeight - lineHeight.times(2)
                            if (numLinesHeight <= minMultiLineBoxHeight) {
                                updateBoxHeightByLines(viewBinding, 2)
                            } else {
                                updateBoxHeightByLines(viewBinding, numLinesHeight / lineHeight + 1)
                            }
                        }
                    }
                }

                // While the input has focus, the parent is asked not to intercept touches, so
                // drags stay with the input. Returning false leaves normal EditText handling in
                // place.
                viewBinding.input.setOnTouchListener { view, motionEvent ->
                    if (viewBinding.input.hasFocus()) {
                        view.parent.requestDisallowInterceptTouchEvent(true)
                        if (motionEvent.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_SCROLL) {
                            view.parent.requestDisallowInterceptTouchEvent(false)
                            return@setOnTouchListener true
                        }
                    }
                    return@setOnTouchListener false
                }
            }
            // Keeps the password inputType if the toggle is on; otherwise resets to plain text,
            // dropping any flags read from XML.
            multiLineEnabled && heightInLines == 1 -> {
                inputType = if (!passwordToggleEnabled) InputType.TYPE_CLASS_TEXT else inputType
                viewBinding.box.layoutParams.run { height = singleLineBoxHeight }
                setOnEditorActionListener(viewBinding)
            }
            else -> {
                // Only the single-line cases get the Done and Next handling. The multi-line branch
                // above sets no editor-action listener.
                setOnEditorActionListener(viewBinding)
            }
        }
    }

    private fun preparePassword(viewBinding: GpEditTextBinding) {
        if (passwordToggleEnabled) {
            viewBinding.input.apply {
                // The text password type replaces any inputType given before it.
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                transformationMethod = PasswordTransformationMethod()
            }
            isPasswordVisible = false
            viewBinding.rightIcon.setOnClickListener {
                // The flag holds the state from before this click: a hidden password is shown,
                // a shown one hidden. The icon and transformation switch first, and the flag flips last.
                if (!isPasswordVisible) {
                    viewBinding.rightIcon.setImageResource(R.drawable.prism_ic_eye_filled)
                    viewBinding.input.apply {
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        transformationMethod = null
                    }
                } else {
                    viewBinding.rightIcon.setImageResource(R.drawable.prism_ic_eye)
                    viewBinding.input.apply {
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                        transformationMethod = PasswordTransformationMethod()
                    }
                }
                prepareFontStyle(viewBinding)
                viewBinding.input.setSelection(viewBinding.input.text?.length ?: 0)
                isPasswordVisible = !isPasswordVisible
            }
            prepareFontStyle(viewBinding)
            viewBinding.input.setSelection(viewBinding.input.text?.length ?: 0)
        }
    }

    private fun prepareTopLabel(viewBinding: GpEditTextBinding) {
        viewBinding.topLabel.text = topLabel ?: placeHolder
    }

    private fun refreshTopLabelVisibility(topLabel: TextView, hasFocus: Boolean) {
        topLabel.visibleOrGone(fixedTopLabel || hasFocus || getText().isNotEmpty())
    }

    /**
     * The lambda returns true for every action ID, so every editor action is consumed here. Done
     * hides the keyboard and then calls onDoneActionClick. Next moves focus to the view found
     * downward, but only if it is focusable.
     */
    private fun setOnEditorActionListener(viewBinding: GpEditTextBinding) {
        viewBinding.input.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    viewBinding.input.context?.hideKeyboard(viewBinding.input)
                    onDoneActionClick?.invoke()
                }
                EditorInfo.IME_ACTION_NEXT -> {
                    focusSearch(viewBinding.input, View.FOCUS_DOWN)?.apply {
                        if (isFocusable) requestFocus()
                    }
                }
            }
            true
        }
    }

    private fun updateBoxHeightByLines(viewBinding: GpEditTextBinding, numLines: Int) {
        viewBinding.input.apply {
            // Setting lines, minLines and maxLines to the same number fixes the input at exactly
            // that many rows.
            setLines(numLines)
            minLines = numLines
            maxLines = numLines
        }

        viewBinding.box.layoutParams.run {
            // Example at density 1 with numLines 4: 100 + 2 * 24 gives 148, and (4 - 2 - 1) * 8 +
            // 1 adds 9, for 157. With numLines 2 the second term is -7, giving 93.
            height = (minMultiLineBoxHeight + (numLines - minNumMultiLines).times(lineHeight)) +
                ((numLines - minNumMultiLines - 1).times(8) + 1)
        }
    }

    override fun clearFocus() {
        // Only the inner input gives up focus, which fires the focus listener from prepareInput.
        viewBinding.input.clearFocus()
    }

    /**
     * Configures the onClick listener and disables the keyboard on the GPEditText.
     */
    fun onSafeClickWithoutKeyboard(onSafeClick: (View) -> Unit) {
        // With no soft keyboard on focus, no key listener and no movement method, the input cannot
        // be typed into, and taps are meant to be handled by the click listener on the box.
        with(viewBinding.input) {
            showSoftInputOnFocus = false
            keyListener = null
            movementMethod = null
        }

        with(viewBinding.box) {
            setSafeOnClickListener(onSafeClick)
        }
    }

    /**
     * Reads the label of this edit text and the error set to it.
     *
     * Use when an error on the input field is shown.
     *
     * @param errorSuffix the suffix to be read after the label, followed by a full stop.
     */
    fun playAccessibilityError(errorSuffix: String) {
        // Example: topLabel "Name", suffix "error" and error "Required" are read as "Name error.
        // Required". When both labels are null, the message starts with a space.
        viewBinding.input.playAccessibilitySpeaker(
            "${topLabel ?: placeHolder ?: ""} $errorSuffix. $error"
        )
    }

    /**
     * Resets the password field, hiding the password.
     */
    fun resetPasswordField() {
        // Only the icon, transformation and isPasswordVisible are reset here. inputType keeps its
        // current value.
        if (passwordToggleEnabled) {
            viewBinding.rightIcon.setImageResource(R.drawable.prism_ic_eye)
            viewBinding.input.transformationMethod = PasswordTransformationMethod()
            isPasswordVisible = false
        }
    }

    /**
     * Sets the autofill hints for the [EditText].
     */
    fun setAutofillHints(autofillHintsRaw: String?) {
        // Null or empty strings are skipped, so earlier hints stay in place.
        autofillHintsRaw
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                viewBinding.input.setAutofillHints(it)
            }
    }

    override fun setEnabled(isEnabled: Boolean) {
        // The box and the input are kept in step, and isEnabled reads the box.
        viewBinding.box.isEnabled = isEnabled
        viewBinding.input.isEnabled = isEnabled
    }

    /**
     * Returns the current text in the input field trimmed.
     */
    fun getText(): String {
        // Because of the trim, whitespace-only text reads as empty, which keeps the top label
        // hidden in refreshTopLabelVisibility unless focus or fixedTopLabel holds it.
        return viewBinding.input.text.toString().trim()
    }

    /**
     * Sets current text in the input field.
     */
    fun setText(text: String?) = with(viewBinding.input) {
        // The text is trimmed before it is stored. Once prepareInput has run, the input watcher
        // also reports it through onTextChanged.
        setText(text?.trim())
        this@GPEditText.error = null
    }

    val inputView: EditText
        get() = viewBinding.input

    /**
     * Sets the height of a multiline [GPEditText] by the given number of lines.
     */
    fun setMultilineHeight(numberOfLines: Int): Unit = with(viewBinding) {
        // Calling this replaces the input's text watcher, and the touch listener is set once
        // more.
        prepareInput(this)
        // This forces the multi-line path whatever the XML said. 1 line selects the single-line
        // branch, and 0 uses the minimum-height path, since WRAP_CONTENT is passed.
        prepareMultiLine(this, true, numberOfLines, ViewGroup.LayoutParams.WRAP_CONTENT)
        topLabel.run {
            refreshTopLabelVisibility(this, input.isFocused)
        }
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    init {
        // The generated id is what the ConstraintSet calls in prepareMultiLine use to address the
        // input.
        viewBinding.input.id = View.generateViewId()

        var multiLineEnabled = false
        var heightInLines = 0
        var layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT

        // Order matters here. inputType is read before passwordToggleEnabled, so the password type
        // replaces it. rightIcon comes after the toggle, and prefix comes last.
        attrs?.let { attributeSet ->
            context.obtainStyledAttributes(attributeSet, R.styleable.GPEditText, defStyleAttr, 0).apply {
                fixedTopLabel = getBoolean(R.styleable.GPEditText_fixedTopLabel, false)
                setText(getString(R.styleable.GPEditText_android_text))
                placeHolder = getString(R.styleable.GPEditText_placeHolder)
                topLabel = getString(R.styleable.GPEditText_topLabel)
                bottomLabel = getString(R.styleable.GPEditText_bottomLabel)
                inputType = getInt(R.styleable.GPEditText_android_inputType, inputType)
                passwordToggleEnabled = getBoolean(R.styleable.GPEditText_passwordToggleEnabled, false)
                rightIcon = getDrawable(R.styleable.GPEditText_rightIcon)
                rightIconTint = getInt(R.styleable.GPEditText_rightIconTint, greyColor)
                imeOptions = getInt(R.styleable.GPEditText_android_imeOptions, imeOptions)
                setAutofillHints(getString(R.styleable.GPEditText_android_autofillHints))
                // Defaults pass the current value, so an absent attribute keeps the input's
                // existing limit, or is ignored when that limit is 0.
                maxLength = getInt(R.styleable.GPEditText_android_maxLength, maxLength)
                maxLines = getInt(R.styleable.GPEditText_android_maxLines, maxLines)
                isEnabled = getBoolean(R.styleable.GPEditText_android_enabled, true)
                multiLineEnabled = getBoolean(R.styleable.GPEditText_multiLineEnabled, false)
                heightInLines = getInt(R.styleable.GPEditText_heightInLines, 0)
                prefix = getString(R.styleable.GPEditText_prefix)

                // "-2" is the raw attribute value of wrap_content
                if (attributeSet.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height")?.let { it != "-2" } == true) {
                    context.obtainStyledAttributes(attributeSet, intArrayOf(android.R.attr.layout_height)).apply {
                        // match_parent yields -1 here, which is not WRAP_CONTENT. prepareMultiLine
                        // then computes -1 - 48, which is at most the minimum, so the field gets 2
                        // lines.
                        layoutHeight = getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT)
                        recycle()
                    }
                }

                recycle()
            }
        }

        // prepareInput runs after the attributes, so the initial text from setText above reaches
        // no input watcher.
        prepareInput(viewBinding)
        prepareMultiLine(viewBinding, multiLineEnabled, heightInLines, layoutHeight)

        // A click anywhere on the view shows the keyboard for the inner input.
        setSafeOnClickListener {
            with(viewBinding.input) {
                showKeyboard()
            }
        }

        // Marked important so accessibility services expose this view, with the class name and
        // content description given above.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }
}
