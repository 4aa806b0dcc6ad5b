package session

import android.content.Context
import android.content.Intent
import net.wellavik.empresas.views.activities.SplashScreen

/**
 * Starts the app over from its splash screen, in a new task that replaces the current one.
 */
object SessionRestarter {
    fun restart(context: Context) {
        // NEW_TASK is needed from a non-Activity context. CLEAR_TASK removes the old task's
        // activities, so Back cannot return to them.
        context.startActivity(
            Intent(context, SplashScreen::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
