package com.bravatec.android.lib.android.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import com.google.android.material.snackbar.Snackbar
import com.bravatec.android.lib.android.classes.SnackbarAction
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.core.app.ShareCompat
import java.io.File
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Create a [Snackbar] with the main view of this activity to communicate
 * short messages.
 */
fun Activity.customSnackbar(
    title: String,
    @DrawableRes iconRes: Int? = null,
    @ColorInt textColor: Int? = null,
    action: SnackbarAction? = null,
    @ColorInt backgroundColor: Int? = null,
    callback: Snackbar.Callback? = null,
    duration: Int = Snackbar.LENGTH_SHORT
): Snackbar? {
    // Returns null when the activity has no window or content view yet, so nothing is shown.
    return this.window?.decorView?.findViewById<View>(android.R.id.content)?.customSnackbar(
        title,
        textDrawable = iconRes,
        textColor = textColor,
        action = action,
        callback = callback,
        duration = duration
    )?.apply { backgroundColor?.let { setBackgroundTint(it) } }
}

/**
 * Show the status bar with black background and clear status bar icons.
 */
fun Activity.darkStatusBar() {
    with(window) {
        statusBarColor = color(android.R.color.black)
        WindowInsetsControllerCompat(this, decorView).apply {
            setAppearanceLightStatusBars(false)
        }
    }
}

/**
 * Get the navigator bound to this activity.
 */
inline fun <reified T : Navigator<*>> Activity.getNavigator(
    viewId: Int,
    type: Class<T>
): Navigator<*>? {
    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    return try {
        // A null result is turned into an exception so that it takes the same path as a failed
        // lookup: the stack trace is printed and null is returned.
        Navigation.findNavController(this, viewId).navigatorProvider.getNavigator(type) as T? ?: throw NullPointerException()
    } catch (exception: Throwable) {
        exception.printStackTrace()
        null
    }
}

/**
 * Return a new instance of the parcelable extra if any.
 */
fun <T : Parcelable> Activity.getParcelableExtra(key: String, type: Class<T>): T? =
    this.intent?.extras?.run {
        // API 33 and up use the typed overload. Older levels use the untyped one, whose result is
        // not checked against type.
        if (isTiramisuOrGreater()) {
            getParcelable(key, type)
        } else {
            @Suppress("DEPRECATION")
            getParcelable(key)
        }
    }

/**
 * Get the height in pixels of the screen.
 */
fun Activity.getScreenHeight(): Int {
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.heightPixels
}

/**
 * Get the width in pixels of the screen.
 */
fun Activity.getScreenWidth(): Int {
    val displayMetrics = DisplayMetrics()
    @Suppress("DEPRECATION")
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.widthPixels
}

/**
 * Hide the status bar.
 */
@Suppress("DEPRECATION")
fun Activity.hideStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.insetsController
            ?.hide(WindowInsets.Type.statusBars())
    } else {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }
}

/**
 * Show the status bar with white background and dark status bar icons.
 */
fun Activity.lightStatusBar() {
    with(window) {
        statusBarColor = color(android.R.color.white)
        WindowInsetsControllerCompat(this, decorView).apply {
            setAppearanceLightStatusBars(true)
        }
    }
}

/**
 * Open the settings dedicated to application in device settings.
 */
fun Activity.openApplicationDetailsSettings() {
    Uri.fromParts("package", packageName, null).run {
        Intent().apply {
            this.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            this.data = this@run
        }.also { startActivity(it) }
    }
}

/**
 * Open the notifications settings of the application in device settings.
 */
fun Activity.openNotificationsSettings() {
    Intent().apply {
        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        // Below Q, the package and uid go under these literal extra keys. From Q on, only
        // EXTRA_APP_PACKAGE is sent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            putExtra("app_package", packageName)
            putExtra("app_uid", applicationInfo.uid)
        } else {
            putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        }
    }.also { startActivity(it) }
}

/**
 * Restart the current activity.
 */
fun Activity.restart(forward: Boolean = true) {
    // makeRestartActivityTask clears the existing task and starts the component as its new root.
    val restartIntent = Intent.makeRestartActivityTask(intent?.component)
    if (forward) restartIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    startActivity(restartIntent)
}

/**
 * Create and send a resolver for the user to choose how to launch the intent to
 * share the given content described by the params provided.
 */
fun Activity.shareContent(
    dialogTitle: String,
    type: String,
    text: String? = null,
    subject: String? = null,
    stream: Uri? = null
) {
    Intent(Intent.ACTION_SEND).apply {
        // Text takes precedence. The stream is attached only when text is null or empty, and if
        // both are missing nothing is attached.
        if (text.isNullOrEmpty()) {
            stream?.let { putExtra(Intent.EXTRA_STREAM, it) }
        } else {
            putExtra(Intent.EXTRA_TEXT, text)
        }

        // The subject is added even when it is null.
        putExtra(Intent.EXTRA_SUBJECT, subject)

        setType(type)
    }.let { Intent.createChooser(it, dialogTitle) }
        .also { startActivity(it) }
}

/**
 * Create and send a resolver for the user to choose how to launch the intent to
 * share the file of the given [filePath] through the given [authorities].
 */
fun Activity.shareFile(
    authorities: String,
    filePath: String,
    type: String? = null
) {
    // getUriForFile throws IllegalArgumentException when the file lies outside the paths
    // configured for this authority.
    val fileUri = FileProvider.getUriForFile(this, authorities, File(filePath))
    ShareCompat.IntentBuilder(this)
        .addStream(fileUri)
        .intent
        .also { intent ->
            intent.data = fileUri
            // A null type leaves the type that the builder set.
            type?.let { intent.type = it }
            // Without this grant the receiving app cannot open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // When no activity can handle the intent, nothing is started, which avoids
            // ActivityNotFoundException.
            intent.resolveActivity(packageManager)?.let {
                startActivity(intent)
            }
        }
}

/**
 * Create and send a resolver for the user to choose how to launch the intent to
 * share the given [uriToShare].
 */
fun Activity.shareImage(
    dialogTitle: String,
    uriToShare: Uri
) = shareContent(
    dialogTitle,
    "image/jpg",
    stream = uriToShare
)

/**
 * Create and send a resolver for the user to choose how to launch the intent to
 * share the given [textToShare].
 */
fun Activity.shareText(
    dialogTitle: String,
    textToShare: String
) = shareContent(
    dialogTitle,
    "text/plain",
    text = textToShare
)

/**
 * Show a [Snackbar] with the main view of this activity to communicate
 * short messages.
 */
fun Activity.showSnackbar(
    @StringRes messageRes: Int,
    @ColorInt textColor: Int? = null,
    action: SnackbarAction? = null,
    callback: Snackbar.Callback? = null,
    duration: Int = Snackbar.LENGTH_SHORT
) = customSnackbar(
    getString(messageRes),
    textColor = textColor,
    action = action,
    callback = callback,
    duration = duration
)?.show()
