package net.wellavik.empresas.helpers

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose image is zoomed with a pinch (1x to 4x, around the fingers); a double tap
 * is not handled.
 */
class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var scale = 1f
    private val zoom = Matrix()
    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Clamps the total to 1..4 and turns it into a step: at 3.5x, a pinch of 1.5 gives 4 /
            // 3.5, about 1.14.
            val factor = (scale * detector.scaleFactor).coerceIn(1f, 4f) / scale
            scale *= factor
            zoom.postScale(factor, factor, detector.focusX, detector.focusY)
            // When the scale lands on 1x, the leftover translation is dropped so the image goes
            // back to fit-center.
            if (scale == 1f) zoom.reset()
            scaleType = if (scale == 1f) ScaleType.FIT_CENTER else ScaleType.MATRIX
            // The zoom is applied on top of a freshly computed fit-center placement, so the
            // current view size is used.
            imageMatrix = Matrix(baseMatrix()).apply { postConcat(zoom) }
            return true
        }
    })

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    /** The fit-center placement of the image, which the zoom is applied on top of. */
    private fun baseMatrix(): Matrix = Matrix().apply {
        // With no drawable the placement stays the identity matrix.
        val image = drawable ?: return@apply
        setRectToRect(
            android.graphics.RectF(0f, 0f, image.intrinsicWidth.toFloat(), image.intrinsicHeight.toFloat()),
            android.graphics.RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        // Keeps the pager from paging while the image is zoomed in.
        parent?.requestDisallowInterceptTouchEvent(scale > 1f)
        // Always true, so this view keeps the whole gesture.
        return true
    }
}
