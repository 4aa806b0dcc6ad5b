/*
 * Treats the soft keyboard as open when over 15% of the root view's height lies below the visible
 * window frame.
 */
package app.network

import android.graphics.Rect
import android.view.View

object KeyboardDetector {

    fun isKeyboardOpen(root: View): Boolean {
        val r = Rect()
        root.getWindowVisibleDisplayFrame(r)

        val screenHeight = root.rootView.height
        val keypadHeight = screenHeight - r.bottom

        return keypadHeight > screenHeight * 0.15
    }
}
