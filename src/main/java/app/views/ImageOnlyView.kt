/*
 * Hosts an image overlay layout and exposes only its ImageView; the layout is inflated the first
 * time imageView is read, since nothing else touches the binding.
 */
package app.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import app.ui.binding.ImageOverlayBinding

class ImageOnlyView(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val viewBinding: ImageOverlayBinding by lazy {
        ImageOverlayBinding.inflate(LayoutInflater.from(context), this, true)
    }

    val imageView: ImageView
        get() = viewBinding.imageView

    companion object FACTORY {
        /**
         * Builds an instance with enabled set to false.
         */
        fun create(context: Context): ImageOnlyView {
            return ImageOnlyView(context).apply { isEnabled = false }
        }
    }
}
