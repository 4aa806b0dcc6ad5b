/*
 * Shows toast views one at a time inside a caller-supplied ViewGroup, using a shared queue of
 * pending entries. The entry at the head of the queue is the one on screen. Each toast runs
 * prepare, show, fadeIn, keep, fadeOut and remove in that order, and the end of each step starts
 * the next. The prepare helpers style the inflated binding from the entry's type, message and
 * action.
 */
package com.bravatec.android.lib.design_system.views.gptoast

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.ColorRes
import com.bravatec.android.lib.design_system.databinding.GpToastBinding
import com.bravatec.android.lib.design_system.extension.color
import com.bravatec.android.lib.design_system.extension.drawable
import com.bravatec.android.lib.design_system.extension.getColor
import com.bravatec.android.lib.design_system.extension.gone
import com.bravatec.android.lib.design_system.extension.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.visible
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastAction
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastEntity
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastType
import java.util.concurrent.ConcurrentLinkedQueue

internal class GPToast private constructor() {
    companion object {
        /**
         * Shared across all calls; the head stays in the queue while its toast is displayed and is
         * only polled in remove.
         */
        private val queue by lazy {
            ConcurrentLinkedQueue<GPToastEntity>()
        }

        private const val FADE_IN_DURATION = 400L
        private const val FADE_OUT_DURATION = 600L

        /**
         * Time fully visible; with both fades, a toast is on screen for 400 + 4000 + 600 = 5000 ms
         * before the next one starts.
         */
        private const val TOAST_DURATION = 4000L

        fun show(
            parent: ViewGroup,
            type: GPToastType = GPToastType.Default,
            message: String,
            action: GPToastAction? = null,
        ) {
            if (message.isNotEmpty()) {
                queue.add(GPToastEntity(parent, type, message, action))
                // A size of 1 after adding means nothing was showing, so this entry is displayed
                // now; otherwise remove reaches it after the earlier entries finish.
                if (queue.size == 1) {
                    queue.peek()?.let { prepare(it) }
                }
            }
        }

        private fun fadeIn(
            view: View,
            parent: ViewGroup
        ) {
            // Resets alpha before the animation's first frame so the newly added view starts
            // invisible.
            view.alpha = 0f
            ValueAnimator.ofFloat(
                0f,
                1f
            ).apply {
                duration = FADE_IN_DURATION
                addUpdateListener { animation -> view.alpha = animation.animatedValue as Float }
                addListener(
                    // Once fully visible, keep the toast on screen before fading it out
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            keep(
                                view,
                                parent
                            )
                        }
                    }
                )
                start()
            }
        }

        private fun fadeOut(
            view: View,
            parent: ViewGroup
        ) {
            ValueAnimator.ofFloat(
                1f,
                0f
            ).apply {
                duration = FADE_OUT_DURATION
                addUpdateListener { animation -> view.alpha = animation.animatedValue as Float }
                addListener(
                    // Once faded out, drop the toast and show the next queued one
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            remove(
                                view,
                                parent
                            )
                        }
                    }
                )
                start()
            }
        }

        private fun getColor(
            view: View,
            @ColorRes colorRes: Int
        ) = view.context.color(colorRes)

        private fun keep(
            view: View,
            parent: ViewGroup
        ) {
            // Posted on the main looper because fadeOut touches views; the timer still fires after
            // a tap has already started fadeOut, so the same view can be faded out twice.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    fadeOut(
                        view,
                        parent
                    )
                },
                TOAST_DURATION
            )
        }

        private fun prepare(entity: GPToastEntity) {
            // Inflates a fresh, unattached layout for each entry from the parent's context; show
            // adds it to the parent afterwards.
            prepare(GpToastBinding.inflate(LayoutInflater.from(entity.parent.context)), entity)
        }

        private fun prepare(
            binding: GpToastBinding,
            entity: GPToastEntity
        ) {
            prepareWidth(binding, entity.type)
            prepareBackground(binding, entity.parent, entity.type)
            prepareIcon(binding, entity.parent, entity.type)
            prepareMessage(binding, entity.message, entity.type)
            prepareAction(binding, entity.action, entity.type)
            // Runs after prepareIcon because it hides the icon that prepareIcon may have made
            // visible.
            entity.action?.let { prepareActionLayout(binding) }
            show(binding, entity.parent)
        }

        private fun prepareAction(
            binding: GpToastBinding,
            action: GPToastAction?,
            type: GPToastType,
        ) {
            // A null action hides the whole action container, so no click listener is attached.
            action?.let { toastAction ->
                binding.actionContainer.run {
                    visible()
                    setSafeOnClickListener {
                        toastAction.onActionClicked()
                    }
                }
                binding.action.run {
                    text = toastAction.text
                    setTextColor(getColor(this, type.contentColor))
                }
                binding.actionLine.setBackgroundColor(getColor(binding.root, type.contentColor))
            } ?: binding.actionContainer.gone()
        }

        private fun prepareBackground(
            binding: GpToastBinding,
            parent: ViewGroup,
            type: GPToastType
        ) {
            binding.content.run {
                setBackgroundColor(getColor(this, type.backgroundColor))
                // Tapping the toast body starts the fade-out early instead of waiting for the
                // timer.
                setSafeOnClickListener {
                    fadeOut(
                        binding.root,
                        parent
                    )
                }
            }
        }

        private fun prepareIcon(
            binding: GpToastBinding,
            parent: ViewGroup,
            type: GPToastType
        ) {
            // If the type's icon resource yields no drawable, the icon view is hidden; otherwise
            // SRC_IN tints the drawable's shape with the content color.
            parent.context.drawable(type.iconResId)?.let {
                binding.icon.run {
                    visible()
                    setImageDrawable(it)
                    setColorFilter(
                        getColor(this, type.contentColor),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            } ?: binding.icon.gone()
        }

        private fun prepareMessage(
            binding: GpToastBinding,
            message: String,
            type: GPToastType,
        ) {
            binding.message.run {
                text = message
                setTextColor(getColor(this, type.contentColor))
            }
        }

        /**
         * Only a Custom type changes the width, and only when the container sits in a FrameLayout:
         * fullWidth picks MATCH_PARENT, otherwise WRAP_CONTENT, and the height is always
         * WRAP_CONTENT.
         */
        private fun prepareWidth(
            binding: GpToastBinding,
            type: GPToastType,
        ) {
            (binding.container.parent as? FrameLayout)
                ?.takeIf { type is GPToastType.Custom }
                ?.let {
                    binding.container.layoutParams = FrameLayout.LayoutParams(
                        if ((type as GPToastType.Custom).fullWidth) MATCH_PARENT else WRAP_CONTENT,
                        WRAP_CONTENT
                    )
                }
        }

        /**
         * The cast requires the message view's layout params to be RelativeLayout.LayoutParams.
         * Once the icon is hidden, the message is aligned to the parent's start edge.
         */
        private fun prepareActionLayout(binding: GpToastBinding) {
            binding.icon.gone()
            (binding.message.layoutParams as RelativeLayout.LayoutParams)
                .addRule(RelativeLayout.ALIGN_PARENT_START)
        }

        private fun remove(
            view: View,
            parent: ViewGroup
        ) {
            // Guards against removing the same view twice, for example when a tap and then the
            // timer both call fadeOut, which would otherwise poll the queue twice and skip an
            // entry.
            if (parent.indexOfChild(view) != -1) {
                parent.removeView(view)
                // Drops the entry that was just shown, then displays the next head if one is
                // waiting.
                queue.poll()
                queue.peek()?.let { prepare(it) }
            }
        }

        private fun show(
            binding: GpToastBinding,
            parent: ViewGroup
        ) {
            // The root is added after the parent's existing children, so it is drawn after them;
            // fadeIn then animates it in.
            parent.addView(binding.root)
            fadeIn(
                binding.root,
                parent
            )
        }
    }
}
