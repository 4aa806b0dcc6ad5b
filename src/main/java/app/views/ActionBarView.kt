/*
 * Wraps the content panel layout in a FrameLayout and exposes its child views as read-only
 * properties for callers to fill in. The binding is lazy, but the init block reads titleText, so
 * inflation happens during construction. After callers change the action title or image,
 * buildConstraints re-pins the container's end to the action area or the parent's end and applies
 * that to the root layout.
 */
package app.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.binding.ContentPanelBinding
import com.bravatec.android.lib.android.extensions.toPx
import app.ui.FontUtils

class ActionBarView(context: Context) : FrameLayout(context) {

    /**
     * Inflation attaches the panel to this view as its child, and the first property read triggers
     * it.
     */
    private val viewBinding by lazy {
        ContentPanelBinding.inflate(LayoutInflater.from(context), this, true)
    }

    val rootLayout: ConstraintLayout
        get() = viewBinding.rootLayout
    val titleText: TextView
        get() = viewBinding.titleText
    val subtitleText: TextView
        get() = viewBinding.subtitleText
    val descriptionText: TextView
        get() = viewBinding.descriptionText
    val backImage: ImageView
        get() = viewBinding.backImage
    val actionImage: ImageView
        get() = viewBinding.actionImage
    val actionTitle: TextView
        get() = viewBinding.actionTitle
    val titleImage: ImageView
        get() = viewBinding.titleImage
    val progressBar: ProgressBar
        get() = viewBinding.progressBar
    val brand: ImageView
        get() = viewBinding.brand

    init {
        titleText.typeface = FontUtils.getBoldFont(context)
    }

    fun buildConstraints(): ConstraintSet {
        // A visible action title with null or empty text counts as hidden, so a blank title on its
        // own still lets the container run to the parent's end.
        val actionTitleVisible = viewBinding.actionTitle.visibility == View.VISIBLE
                && !viewBinding.actionTitle.text.isNullOrEmpty()
        val actionImageVisible = viewBinding.actionImage.visibility == View.VISIBLE

        val constraintSet = ConstraintSet()
        // Cloning keeps every other constraint already in the root layout, so only the container's
        // end is rewritten below.
        constraintSet.clone(viewBinding.rootLayout)

        constraintSet
            .clear(viewBinding.containerLayout.id, ConstraintSet.END)

        // The container ends at the action area when it shows something, otherwise at the parent's end
        constraintSet
            .connect(
                viewBinding.containerLayout.id,
                ConstraintSet.END,
                if (actionImageVisible || actionTitleVisible) viewBinding.frameLayout.id
                else ConstraintSet.PARENT_ID,
                if (actionImageVisible || actionTitleVisible) ConstraintSet.START
                else ConstraintSet.END,
                if (actionImageVisible || actionTitleVisible) 0 else 16.toPx()
            )

        // The set takes effect on the layout here, and the same set is also handed back to the
        // caller.
        constraintSet.applyTo(viewBinding.rootLayout)
        return constraintSet
    }
}
