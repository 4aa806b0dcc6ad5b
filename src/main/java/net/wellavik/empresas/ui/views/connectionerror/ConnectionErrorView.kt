/*
 * A full-size overlay for connection failures, whose title and message depend on whether a retry
 * is possible, with a retry button that shows a progress spinner. It starts hidden. A caller
 * attaches a listener with a lifecycle owner, then calls showError once the view is in a parent. A
 * tap on retry disables the button and shows the spinner before notifying the listener, and the
 * next showError resets the button.
 */
package net.wellavik.empresas.ui.views.connectionerror

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.github.razir.progressbutton.DrawableButton
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import errorbinding.ConnectionErrorViewBinding
import net.wellavik.empresas.R
import retry.RetryListener

class ConnectionErrorView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    // attachToRoot is true, so the inflated layout becomes this view's children.
    private val binding: ConnectionErrorViewBinding = ConnectionErrorViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private var retryListener: RetryListener? = null

    init {
        // The button is disabled before the listener runs, so repeated taps are blocked until
        // showError or hideRetryProgress enables it again.
        binding.retry.setSafeOnClickListener {
            showRetryProgress()
            retryListener?.onRetry()
        }
        // Starts with retry enabled and the whole view invisible.
        hideRetryProgress()
        hide()
    }

    fun hide() {
        this.invisible()
    }

    fun showRetryProgress() {
        binding.retry.showProgress {
            // The spinner takes the button's default text colour.
            progressColor = binding.retry.textColors.defaultColor
            gravity = DrawableButton.GRAVITY_CENTER
        }
        binding.retry.isEnabled = false
    }

    fun attachRetryListener(
        listener: RetryListener?,
        lifecycleOwner: LifecycleOwner
    ) {
        // The listener may be null, in which case a tap only shows progress.
        retryListener = listener
        lifecycleOwner.bindProgressButton(binding.retry)
    }

    @Throws(IllegalAccessException::class)
    fun showError(retryable: Boolean) {
        // A null layoutParams means the view has no parent and throws. Only MarginLayoutParams are
        // stretched to MATCH_PARENT, and other types are left unchanged.
        layoutParams?.let {
            when (it) {
                is ViewGroup.MarginLayoutParams -> {
                    it.width = LayoutParams.MATCH_PARENT
                    it.height = LayoutParams.MATCH_PARENT
                    layoutParams = it
                }
                else -> {}
            }
        } ?: throw IllegalAccessException("ConnectionErrorView has no layoutParams. Have you added it to a view?")

        binding.title.text = context.getString(
            if (retryable) R.string.retryableTitle else R.string.title
        )

        binding.message.text = context.getString(
            if (retryable) R.string.retryableMessage else R.string.message
        )

        // Clears progress left from an earlier retry so the user can retry again.
        hideRetryProgress()

        this.visible()
    }

    fun hideRetryProgress() {
        binding.retry.hideProgress(R.string.retry)
        binding.retry.isEnabled = true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        binding.retry.apply {
            // The minimum width becomes the width from the last layout, so the button never gets
            // narrower, for example when its text is swapped for the spinner.
            minimumWidth = width
        }
        super.onLayout(changed, left, top, right, bottom)
    }
}
