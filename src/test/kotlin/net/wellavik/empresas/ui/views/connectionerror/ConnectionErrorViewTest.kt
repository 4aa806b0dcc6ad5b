/*
 * Checks ConnectionErrorView inside a bare AppCompatActivity. The view starts invisible and throws
 * if asked to show an error before it has a parent. Once attached, a retryable error shows the
 * retryable title and a retry button. A tap on that button calls the listener once and leaves the
 * button showing progress and disabled. A non-retryable error switches the title and re-enables
 * the button with its progress cleared.
 */
package net.wellavik.empresas.ui.views.connectionerror

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.github.razir.progressbutton.isProgressActive
import net.wellavik.empresas.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retry.RetryListener

@RunWith(RobolectricTestRunner::class)
class ConnectionErrorViewTest {
    @Test
    fun showsErrorAndRetriesWithProgress() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = ConnectionErrorView(activity, null)
        var retries = 0
        view.attachRetryListener(object : RetryListener { override fun onRetry() { retries++ } }, activity)
        assertEquals(View.INVISIBLE, view.visibility)
        // runCatching captures the exception, so the assertion below can check its type.
        val error = runCatching { view.showError(true) }.exceptionOrNull()
        assertTrue(error is IllegalAccessException) // not added to a parent yet

        // A 10 by 10 FrameLayout gives the view the parent it needs before showError.
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(10, 10)) })
        view.showError(retryable = true)
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(activity.getString(R.string.retryableTitle), view.findViewById<TextView>(R.id.title).text)
        val retry = view.findViewById<Button>(R.id.retry)
        assertEquals(activity.getString(R.string.retry), retry.text)

        retry.performClick()
        assertEquals(1, retries)
        // The tap both counts one retry and puts the button into progress, which disables it.
        assertTrue(retry.isProgressActive())
        assertFalse(retry.isEnabled)

        // A non-retryable error uses the other title string and undoes the progress state set by
        // the tap.
        view.showError(retryable = false)
        assertEquals(activity.getString(R.string.title), view.findViewById<TextView>(R.id.title).text)
        assertTrue(retry.isEnabled)
        assertFalse(retry.isProgressActive())
    }
}
