/*
 * Detects a long absence from the foreground: startTimer schedules a task that sets
 * wasInBackground once the timeout passes, and onAppResumed restarts the session only if that flag
 * was set, then stopTimer cancels the task and clears the flag.
 */
package app.network

import app.logging.Logger
import android.content.Context
import session.SessionRestarter
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

internal object BackgroundMonitor {

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var wasInBackground: Boolean = false

    fun setWasInBackground(wasInBackground: Boolean) {
        this.wasInBackground = wasInBackground
    }

    fun onAppResumed(context: Context) {
        if (wasInBackground) {
            Logger.tag(AppConstants.launcherSource).debug("Vendors app was in background")
            SessionRestarter.restart(context)
        } else {
            Logger.tag(AppConstants.launcherSource).debug("Vendors app NOT was in background")
        }

        stopTimer()
    }

    // Marks the app as backgrounded once the timeout elapses without a resume
    fun startTimer() {
        timer = Timer()
        val task = BackgroundTask()
        timerTask = task
        // The delay is 5 minutes, so 300000 ms; a resume before then cancels the task before it
        // fires.
        timer?.schedule(task, TimeUnit.MINUTES.toMillis(AppConstants.UploadConfig.timeoutMinutes))
    }

    fun stopTimer() {
        timerTask?.cancel()
        timer?.cancel()
        // Clearing the flag here means the next resume counts as foreground until a new timer has
        // elapsed.
        setWasInBackground(false)
    }

    class BackgroundTask : TimerTask() {
        override fun run() {
            setWasInBackground(true)
        }
    }
}
