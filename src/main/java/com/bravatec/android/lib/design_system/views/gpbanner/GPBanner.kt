/*
 * A Material card that shows a banner with an optional title, a message, an icon, primary and
 * secondary action buttons and a close button. It is filled either from XML attributes in the init
 * block or by a call to initialize. Each private setter stores its value in a field and pushes it
 * into the inflated binding views, hiding a view when its text is empty. setBannerType runs after
 * the icon and showAlertIcon are set, because an Alert type overwrites the icon image and size and
 * moves it to the top. Any other type hides the top strip and centres the icon vertically. Click
 * lambdas are wired to the binding's buttons through property setters.
 */
package com.bravatec.android.lib.design_system.views.gpbanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.classes.GPIcon
import com.bravatec.android.lib.design_system.databinding.GpBannerBinding
import com.bravatec.android.lib.design_system.extension.drawableOrGone
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.design_system.extension.gone
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.design_system.extension.bold
import com.bravatec.android.lib.design_system.extension.underline
import com.bravatec.android.lib.design_system.extension.styleWithAction
import com.bravatec.android.lib.design_system.extension.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.visibleOrGone
import com.bravatec.android.lib.design_system.views.gpbanner.model.GPBannerType

class GPBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated layout inside the card. The binding is
     * declared before init, and Kotlin runs initializers in declaration order, so the init block
     * can use it.
     */
    private val viewBinding = GpBannerBinding.inflate(LayoutInflater.from(context), this)

    private var title: String? = ""
    /**
     * Kept as a field because the messageActionSuffix setter reads it to build the full clickable
     * text.
     */
    private var message: String = ""

    // Appends the suffix to the message and makes it clickable, triggering the action callback
    var messageActionSuffix: String? = null
        set(suffix) {
            field = suffix
            // A null suffix leaves the message as it is. Otherwise the message field becomes the
            // combined text, so "Low balance" with suffix "See" becomes "Low balance  See", with
            // two spaces.
            suffix?.let {
                setMessage("$message  $it")
                // The lambda reads onActionClicked when the suffix is clicked, not when it is
                // styled, so a callback assigned later is still used.
                viewBinding.message.styleWithAction(
                    fullText = message,
                    actionText = it,
                    onActionClicked = {
                        onActionClicked?.invoke()
                    }
                )
            }
        }

    private var icon: GPIcon? = null
    private var actionTitle: String = ""
    private var actionBold: Boolean = false
    private var actionUnderlined: Boolean = false
    private var secondaryActionTitle: String = ""
    private var showClose: Boolean = false
    private var bannerType: GPBannerType = GPBannerType.Default
    /**
     * Read only by the Alert branch of setBannerType, so it must be assigned before that call.
     */
    private var showAlertIcon: Boolean = true

    var onCloseClicked: (() -> Unit)? = null
        set(value) {
            field = value
            // The listener wraps the new value, so assigning null leaves a listener that does
            // nothing on click.
            viewBinding.close.setSafeOnClickListener { value?.invoke() }
        }

    var onActionClicked: (() -> Unit)? = null
        set(value) {
            field = value
            viewBinding.action.setSafeOnClickListener { value?.invoke() }
        }

    var onSecondaryActionClicked: (() -> Unit)? = null
        set(value) {
            field = value
            viewBinding.secondaryAction.setSafeOnClickListener { value?.invoke() }
        }

    init {
        // A banner built in code has no attrs, so its views keep the layout defaults until
        // initialize is called.
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.GPBanner, defStyleAttr, 0).apply {
                setTitle(getString(R.styleable.GPBanner_title))
                setMessage(getString(R.styleable.GPBanner_message) ?: "")
                messageActionSuffix = getString(R.styleable.GPBanner_messageActionSuffix)
                setActionTitle(getString(R.styleable.GPBanner_actionTitle) ?: "")
                setSecondaryActionTitle(getString(R.styleable.GPBanner_secondaryActionTitle) ?: "")
                // XML banners show the close button unless the attribute sets it to false.
                setShowClose(getBoolean(R.styleable.GPBanner_showClose, true))
                showAlertIcon = getBoolean(R.styleable.GPBanner_showAlertIcon, true)
                val drawable = getDrawable(R.styleable.GPBanner_icon)
                val urlIcon = getString(R.styleable.GPBanner_urlIcon)
                setIcon(
                    icon = when {
                        urlIcon != null -> {
                            GPIcon.Url(
                                url = urlIcon
                            )
                        }
                        drawable != null -> {
                            GPIcon.Drawable(
                                drawable = drawable
                            )
                        }
                        else -> null
                    }
                )
                // -1 is passed for each attribute that is missing, and a null result from valueOf
                // falls back to Default.
                setBannerType(
                    GPBannerType.valueOf(
                        getInt(R.styleable.GPBanner_bannerType, -1),
                        getInt(R.styleable.GPBanner_alertType, -1)
                    ) ?: GPBannerType.Default
                )
                // Recycling returns the TypedArray, so every attribute has to be read above this
                // line.
                recycle()
            }
        }
    }

    private fun setTitle(title: String?) {
        this.title = title
        with(viewBinding.title) {
            text = title
            // The check uses the stored field, so both a null and an empty title hide the title
            // view.
            visibleOrGone(this@GPBanner.title.isNullOrEmpty().not())
        }
    }

    private fun setMessage(message: String) {
        this.message = message
        viewBinding.message.text = message
    }

    private fun setIcon(icon: GPIcon?) {
        this.icon = icon
        when (icon) {
            is GPIcon.Drawable -> {
                viewBinding.icon.drawableOrGone(icon.drawable)
            }
            is GPIcon.Url -> {
                // An empty URL hides the icon instead of loading it.
                if (icon.url.isNotEmpty()) {
                    viewBinding.icon.loadUrl(icon.url)
                } else {
                    viewBinding.icon.gone()
                }
            }
            else -> {
                viewBinding.icon.gone()
            }
        }
    }

    private fun setActionTitle(actionTitle: String) {
        this.actionTitle = actionTitle
        with(viewBinding.action) {
            text = actionTitle
            // An empty title hides the button, so a listener set on it cannot be reached.
            visibleOrGone(actionTitle.isNotEmpty())
        }
    }

    private fun setActionBold(actionBold: Boolean) {
        this.actionBold = actionBold
        viewBinding.action.bold(isBold = this.actionBold)
    }

    private fun setActionUnderlined(actionUnderlined: Boolean) {
        this.actionUnderlined = actionUnderlined
        viewBinding.action.underline(underline = this.actionUnderlined)
    }

    private fun setSecondaryActionTitle(secondaryActionTitle: String) {
        this.secondaryActionTitle = secondaryActionTitle
        with(viewBinding.secondaryAction) {
            text = secondaryActionTitle
            visibleOrGone(secondaryActionTitle.isNotEmpty())
        }
    }

    private fun setBannerType(bannerType: GPBannerType) {
        this.bannerType = bannerType
        when (bannerType) {
            is GPBannerType.Alert -> {
                // Only Alert banners show the coloured top strip, tinted with the alert type's
                // colour.
                viewBinding.topView.visibleOrGone(true)
                viewBinding.topView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        bannerType.alertType.color
                    )
                )
                // The alert icon replaces whatever icon setIcon showed, and its size is forced to
                // 24 by 24 through toPx. Its visibility depends only on showAlertIcon, not on the
                // icon argument.
                with(viewBinding.icon) {
                    setImageResource(bannerType.alertType.icon)
                    layoutParams.width = 24.toPx
                    layoutParams.height = 24.toPx
                    visibleOrGone(showAlertIcon)
                }
                alignIconToTop()
            }
            else -> {
                viewBinding.topView.visibleOrGone(false)
                alignIconToCenterVertical()
            }
        }
    }

    private fun alignIconToTop() {
        // The cast requires the icon's direct parent in the layout to be a ConstraintLayout, and
        // it throws ClassCastException otherwise.
        val constraintLayout = (viewBinding.icon.parent as ConstraintLayout)
        val constraintSet = ConstraintSet()
        // Cloning copies the current constraints, so only the icon's edges changed below differ
        // when the set is applied.
        constraintSet.clone(constraintLayout)
        constraintSet.connect(viewBinding.icon.id, ConstraintSet.TOP, viewBinding.topView.id, ConstraintSet.BOTTOM, 12.toPx)
        // Clearing the bottom link removes the vertical centring, so the icon sits 12 below the
        // top strip instead of floating in the middle.
        constraintSet.clear(viewBinding.icon.id, ConstraintSet.BOTTOM)
        constraintSet.connect(viewBinding.icon.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.applyTo(constraintLayout)
    }

    private fun alignIconToCenterVertical() {
        val constraintLayout = (viewBinding.icon.parent as ConstraintLayout)
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        // With its top tied to the top strip, which is gone in this case, and its bottom tied to
        // the parent at zero margins, the icon is centred vertically between them.
        constraintSet.connect(viewBinding.icon.id, ConstraintSet.TOP, viewBinding.topView.id, ConstraintSet.BOTTOM, 0)
        constraintSet.connect(viewBinding.icon.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(viewBinding.icon.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.applyTo(constraintLayout)
    }

    private fun setShowClose(showClose: Boolean) {
        this.showClose = showClose
        viewBinding.close.visibleOrGone(showClose)
    }

    /**
     * Applies every setting in one call, defaulting anything not passed, so a reused banner is
     * fully reset rather than keeping old values.
     */
    fun initialize(
        title: String? = null,
        message: String,
        messageActionSuffix: String? = null,
        icon: GPIcon? = null,
        actionTitle: String = "",
        actionBold: Boolean = false,
        actionUnderlined: Boolean = false,
        secondaryActionTitle: String = "",
        showClose: Boolean = true,
        showAlertIcon: Boolean = true,
        bannerType: GPBannerType = GPBannerType.Default,
        onCloseClicked: (() -> Unit)? = null,
        onActionClicked: (() -> Unit)? = null,
        onSecondaryActionClicked: (() -> Unit)? = null
    ) {
        setTitle(title)
        setMessage(message)
        // Must follow setMessage, because the suffix setter appends to the message that is stored
        // at that moment.
        this.messageActionSuffix = messageActionSuffix
        setIcon(icon)
        setActionTitle(actionTitle)
        setActionBold(actionBold)
        setActionUnderlined(actionUnderlined)
        setSecondaryActionTitle(secondaryActionTitle)
        setShowClose(showClose)
        // Assigned before setBannerType, whose Alert branch reads it to show or hide the alert
        // icon.
        this.showAlertIcon = showAlertIcon
        setBannerType(bannerType)
        // Callbacks are set last. Passing null replaces any earlier listener with one that does
        // nothing.
        this.onCloseClicked = onCloseClicked
        this.onActionClicked = onActionClicked
        this.onSecondaryActionClicked = onSecondaryActionClicked
    }
}
