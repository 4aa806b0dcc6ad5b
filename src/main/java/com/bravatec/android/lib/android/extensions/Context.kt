/*
 * Context extensions for starting activities and store or review flows, querying packages and the
 * device, looking up resources, handling the soft keyboard, loading bitmaps through Glide and
 * building alert dialogs. Many helpers turn a failure into a neutral value such as false, 0, null
 * or an empty string instead of throwing. rateApp and openPlayStore rely on sendIntentUrl and
 * sendIntentUri, which report whether an activity was started. showAlertDialog and the Glide
 * helpers check isValid first, and rateApp needs an Activity receiver for the review flow. The
 * keyboard helpers look up the InputMethodManager and act on a window token, taken from a given
 * view or from the activity's decor or content view.
 */
package com.bravatec.android.lib.android.extensions

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.bravatec.android.lib.android.R
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.AlertDialogButtonBase
import com.bravatec.android.lib.android.classes.AlertDialogButtonWithString
import com.bravatec.android.lib.android.classes.AlertDialogItems
import android.annotation.TargetApi
import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupMenu
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale

/**
 * Setting the package limits resolution to components of this app. The same Intent object is
 * changed and returned, so the caller's intent is modified too.
 */
fun Context.convertIntentToExplicit(intent: Intent) : Intent {
    intent.setPackage(packageName)
    return intent
}

/**
 * ContextCompat returns null when the clipboard service is not available, so callers must handle a
 * null manager.
 */
val Context.clipboardManager: ClipboardManager?
    get() = ContextCompat.getSystemService(this, ClipboardManager::class.java)

/**
 * Launches the in-app review flow; when not platinum, falls back to the Play Store on failure.
 */
fun Context.rateApp(
    isPlatinum: Boolean = false,
    onComplete: (() -> (Unit))? = null,
    onRequestError: ((Exception?) -> (Unit))? = null,
    onReviewError: ((Exception) -> (Unit))? = null,
) {
    // The manager is created per call and captured by the listeners below, which run
    // asynchronously after rateApp returns.
    val reviewManager = ReviewManagerFactory.create(this)
    val request = reviewManager.requestReviewFlow()
    // A failed task is matched by neither branch of this listener, because it is neither
    // successful nor cancelled; only the failure listener further down handles it.
    request.addOnCompleteListener{ task: Task<ReviewInfo> ->
        if (task.isSuccessful) {
            // task.result is read only inside the success branch, because reading the result of a
            // task that did not succeed throws.
            val reviewInfo: ReviewInfo = task.result
            (this as? Activity)?.let { activity ->
                val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                // A failure while launching the flow only logs and, unless isPlatinum, opens the
                // Play Store; onReviewError is not called for it.
                flow.addOnFailureListener{ error ->
                    Log.d("RATE", error.toString())
                    val contextToOpenFallback = if(isPlatinum) null else this
                    contextToOpenFallback?.let{ contextInApp ->
                        contextInApp.openPlayStore()
                    }
                }
            } ?: run{
                // A Context that is not an Activity cannot launch the review flow, so the store
                // page is opened directly, again unless isPlatinum.
                val contextToOpenFallback = if(isPlatinum) null else this
                contextToOpenFallback?.let{ contextInApp ->
                    contextInApp.openPlayStore()
                }
            }
            // onComplete runs right after the flow is launched or the fallback is opened, not when
            // the user closes the review sheet.
            onComplete?.let { invoke -> invoke() }
        } else if (task.isCanceled) {
            Log.d("RATE", task.exception.toString())
            val contextToOpenFallback = if(isPlatinum) null else this
            contextToOpenFallback?.let{ contextInApp ->
                contextInApp.openPlayStore()
            }
            // A cancelled request has no exception, which is why this callback takes a nullable
            // type; a failed request is handled by the failure listener below.
            onRequestError?.let { invoke -> invoke(task.exception) }
        }
    }.addOnFailureListener { error ->
        Log.d("RATE", error.toString())
        // With isPlatinum set, the fallback context is null and no store page opens; the error is
        // still passed to onReviewError.
        val contextToOpenFallback = if(isPlatinum) null else this
        contextToOpenFallback?.let{ contextInApp ->
            contextInApp.openPlayStore()
        }
        onReviewError?.let { invoke -> invoke(error) }
    }
}

/**
 * The market: scheme opens a store app if one is installed. When no activity handles it,
 * sendIntentUrl returns false and the https store page is tried instead, for example in a browser.
 */
fun Context.openPlayStore(
    packageName: String = this.packageName
){
    val success = sendIntentUrl("market://details?id=$packageName")
    if(!success) sendIntentUrl("https://play.google.com/store/apps/details?id=$packageName")
}

/**
 * getLaunchIntentForPackage returns null for a package with no launcher activity. The resulting
 * failure in startActivity ends in the catch, so a missing app only prints a stack trace.
 */
fun Context.openApp(packageName: String){
    try {
        val launchIntent: Intent? = packageManager.getLaunchIntentForPackage(packageName)
        startActivity(launchIntent)
    } catch (error: Throwable) {
        error.printStackTrace()
    }
}

fun Context.isAppDebuggable(): Boolean {
    // Bit test on the application flags: the result is true only when the FLAG_DEBUGGABLE bit is
    // set, whatever the other bits are.
    return applicationInfo.flags and (FLAG_DEBUGGABLE) != 0
}

fun Context.isAppInstalled(packageName: String): Boolean {
    return try {
        // The PackageInfoFlags overload exists only from API 33, so the branch chooses between it
        // and the older int-flag overload. Only the absence of an exception matters here; the
        // returned PackageInfo is discarded.
        if(isTiramisuOrGreater()){
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong()))
        }else{
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        }
        true
    }catch (error: Throwable){
        // NameNotFoundException, thrown for an unknown package, lands here along with any other
        // Throwable, so every failure reads as not installed.
        false
    }
}

fun Context.isPortraitMode(): Boolean {
    return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}

fun Context.isSmallScreen(): Boolean{
    // Compares screen density, not size. DENSITY_XHIGH is 320, so a 240 dpi device counts as
    // small, while 320 dpi and above does not.
    return resources.displayMetrics.densityDpi < DisplayMetrics.DENSITY_XHIGH
}

fun Context.backToActivity(
    destinationActivity: Class<out Activity>,
    uri: Uri? = null,
    extras: Bundle? = null
) {
    val destinationIntent = Intent(this, destinationActivity)
    if(uri != null){
        destinationIntent.data = uri
    }
    if(extras != null){
        destinationIntent.putExtras(extras)
    }
    // Assigning flags replaces any flags already on the intent. CLEAR_TOP finishes the activities
    // above an existing instance of the destination in the task instead of stacking a new one on
    // top.
    destinationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    this.startActivity(destinationIntent)
}

fun Context.startActivity(
    destinationActivity: Class<out Activity>,
    uri: Uri? = null,
    extras: Bundle? = null,
    shouldClearStack: Boolean = false
) {
    val destinationIntent = Intent(this, destinationActivity)
    if(uri != null){
        destinationIntent.data = uri
    }
    if(extras != null){
        destinationIntent.putExtras(extras)
    }
    if(shouldClearStack){
        // NEW_TASK together with CLEAR_TASK clears the current task so the destination becomes its
        // root, for example after logout. Without shouldClearStack, no flags are set and the
        // default launch behaviour applies.
        destinationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
    }
    this.startActivity(destinationIntent)
}

fun Context.startActivityForResult(
    destinationActivity: Class<out Activity>,
    uri: Uri? = null,
    extras: Bundle? = null,
    callback: ActivityResultLauncher<Intent>
) {
    val destinationIntent = Intent(this, destinationActivity)
    if(uri != null){
        destinationIntent.data = uri
    }
    if(extras != null){
        destinationIntent.putExtras(extras)
    }
    // The result goes to the callback registered with this launcher, not to this function, which
    // returns at once.
    callback.launch(destinationIntent)
}

/**
 * The receiver is not used; the input is forwarded to the launcher, whose contract turns it into
 * the intent.
 */
fun <I> Context.startActivityForResult(
    input: I,
    callback: ActivityResultLauncher<I>
) {
    callback.launch(input)
}

fun Context.areNotificationsEnabled(): Boolean {
    return NotificationManagerCompat.from(this).areNotificationsEnabled()
}

/**
 * The receiver is nullable, so this can be called on a null Context and returns false. An Activity
 * is valid only while it is neither finishing nor destroyed; any other non-null context is always
 * valid.
 */
fun Context?.isValid(): Boolean {
    return if (this is Activity) !isDestroyed && !isFinishing
    else this != null
}

fun Context.color(@ColorRes resource: Int): Int {
    return try {
        ContextCompat.getColor(this, resource)
    } catch (e: Throwable) {
        e.printStackTrace()
        // 0 is returned when the colour cannot be read, which as an ARGB value is fully
        // transparent black.
        0
    }
}

fun Context.drawable(@DrawableRes resource: Int): Drawable? {
    return try {
        // Only Resources.NotFoundException is caught here. For an id of 0 that exception is
        // thrown, so a failed name lookup through getDrawable or getDrawableFromMipmap ends as
        // null.
        ContextCompat.getDrawable(this, resource)
    } catch (e: Resources.NotFoundException) {
        null
    }
}

fun Context.getDrawable(name: String?) =
    drawable(getResourceIdFromDrawable(name))

fun Context.getDrawableFromMipmap(name: String?) =
    drawable(getResourceIdFromMipmap(name))

fun Context.getDrawableFromAssetWithSize(asset: String, size: Int): Drawable? {
    return try {
        // Any failure, such as a missing asset or unreadable data, is caught below and yields
        // null.
        val stream = assets.open(asset)
        val drawable = Drawable.createFromStream(stream, null)
        stream.close()

        ((drawable as? BitmapDrawable)?.bitmap)?.let {
            // Only a BitmapDrawable result is scaled. Any other drawable type yields null, and the
            // bitmap is stretched to a size by size square with filtering, so the aspect ratio is
            // not kept.
            BitmapDrawable(
                resources,
                Bitmap.createScaledBitmap(it, size, size, true)
            )
        }
    } catch (t: Throwable){
        t.printStackTrace()
        null
    }
}

private fun Context.getResourceId(name: String?, defType: String): Int {
    return try {
        val nameCapitalized = name.getResourceName()
        // getIdentifier returns 0 instead of throwing when no resource has that name and type, so
        // 0 is the not-found value on both paths.
        resources.getIdentifier(nameCapitalized, defType, packageName)
    } catch (e: Resources.NotFoundException) {
        0
    }
}

@DrawableRes
fun Context.getResourceIdFromDrawable(name: String?): Int {
    return getResourceId(name, "drawable")
}

fun Context.getResourceIdFromMipmap(name: String?): Int {
    return getResourceId(name, "mipmap")
}

/**
 * Top-level property, not an extension, read from Build on each access. With manufacturer "abc"
 * and model "abc 10", only the model goes through getCapitalize; with model "Z5", the result is
 * the manufacturer after getCapitalize, a space and then "Z5". startsWith is case-sensitive.
 */
val deviceName: String
    get() {
        val manufacturer: String = Build.MANUFACTURER
        val model: String = Build.MODEL
        return if (model.startsWith(manufacturer)) {
            model.getCapitalize()
        } else {
            "${manufacturer.getCapitalize()} $model"
        }
    }

fun Context.getAppVersion(): String {
        var versionName = ""
        try {
            // versionName can be null, for example when the manifest sets none. The Elvis operator
            // on the return maps that case, as well as a lookup failure, to an empty string.
            versionName = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return versionName ?: ""
    }

fun Context.getCustomerUserId(): String {
        // ANDROID_ID is a 64-bit hex string. Since Android 8 it is scoped to the app signing key,
        // user and device, and it changes after a factory reset.
        return Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
    }

val Context.statusBarHeight: Int
    get() {
        var result = 0
        try {
            // The dimension id is read by reflection from the platform's internal R.dimen class
            // and then resolved through this context's resources. Any exception along the way
            // leaves the result at 0.
            val dimenClass = Class.forName("com.android.internal.R\$dimen")
            val dimen = dimenClass.newInstance()
            val field = dimenClass.getField("status_bar_height")
            val resourceId = field[dimen]?.toString()?.toInt() ?: 0
            result = resources.getDimensionPixelSize(resourceId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

fun Context.sendIntentUrl(url: String, type: String? = null): Boolean {
    // runCatching turns any exception into false, while sendIntentUri itself only catches
    // ActivityNotFoundException and lets any other exception propagate.
    return runCatching {
        val uri = Uri.parse(url)
        sendIntentUri(uri, type)
    }.getOrDefault(false)
}

fun Context.sendIntentUri(uri: Uri, type: String? = null): Boolean {
    return try {
        val intent = Intent(Intent.ACTION_VIEW)
        if (type == null) {
            // When a MIME type is given, setDataAndType is used, because setting data and type
            // separately would clear each other.
            intent.setData(uri)
        } else {
            intent.setDataAndType(uri, type)
        }
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

@SuppressWarnings("MissingPermission")
fun Context.phoneCallTo(phone: String) {
    val uri = Uri.parse("tel:$phone")
    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in; the call is not
    // placed. The success flag is ignored.
    sendIntentUri(uri)
}

fun Context.isServiceRunning(serviceClass: Class<*>): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Services are matched by fully qualified class name, across every entry the ActivityManager
    // returns, with Integer.MAX_VALUE as the count limit.
    return manager.getRunningServices(Integer.MAX_VALUE).any { it -> it.service.className == serviceClass.name }
}

/**
 * Hide the keyboard showed
 */
@JvmOverloads
fun Context.hideKeyboard(scope: View? = null) {
    // Every exception, including a failed cast, is swallowed, so hiding the keyboard never throws
    // to the caller.
    try {
        if (scope != null){
            val context = this
            // Posting to the view's queue runs the lookup after pending work on that view, when
            // its window token may be set.
            scope.post {
                // A ContextThemeWrapper that is not an Activity is unwrapped by one level, so a
                // themed wrapper around an activity still finds it for the fallback token.
                val ctx: Context =
                    if (context is ContextThemeWrapper && context !is Activity) context.baseContext else context

                // Fall back to the activity window when the view is not attached
                val token = scope.windowToken ?: run {
                    val activity = if (ctx is Activity) {
                        ctx
                    } else {
                        Log.e("Context.hideKeyboard", "This context is not from a activity or fragment and no view was specified")
                        null
                    }
                    activity?.window?.decorView?.windowToken
                }

                token?.let {
                    // The service is looked up on the receiver context, not on the unwrapped ctx.
                    val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    im.hideSoftInputFromWindow(token, 0)
                }

                // Focus is cleared even when no token was found, so the view loses focus either
                // way.
                scope.clearFocus()
            }
        }else{
            (this as? Activity)?.findViewById<View>(android.R.id.content)?.let{ focusView ->
                (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.hideSoftInputFromWindow(focusView.windowToken, 0)
            }
        }
    } catch (ignore: Throwable) { }
}

/**
 * Recursively puts a touch listener on every view of the tree that is not an EditText. Returning
 * false leaves the touch unconsumed by the listener, so the view's normal touch handling still
 * runs.
 */
fun Context.hideKeyboardWhenTapOutside(rootView: View) {
    if (rootView !is EditText) {
        rootView.setOnTouchListener { _, _ ->
            iterateChildrenForHideKeyboard(rootView)
            false
        }
    }

    if (rootView is ViewGroup) {
        for (index in 0 until rootView.childCount) {
            val innerView = rootView.getChildAt(index)
            hideKeyboardWhenTapOutside(innerView)
        }
    }
}

/**
 * Walks the subtree of the touched view depth-first and calls hideKeyboard with each EditText
 * found as scope, which also clears that field's focus. A touched view that is not a ViewGroup has
 * no children to walk.
 */
private fun Context.iterateChildrenForHideKeyboard(rootView: View) {
    val context = this
    if (rootView is ViewGroup) {
        for (index in 0 until rootView.childCount) {
            val innerView = rootView.getChildAt(index)
            iterateChildrenForHideKeyboard(innerView)
            if (innerView is EditText) {
                context.hideKeyboard(innerView)
            }
        }
    }
}

fun Context.showKeyboard(editText: EditText) {
    // The 100 ms delay on the main looper gives the field time to be laid out and attached before
    // focus is requested. The keyboard is requested only if requestFocus succeeds.
    Handler(Looper.getMainLooper()).postDelayed(
        {
            if(editText.requestFocus()){
                (this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.let{ input ->
                    input.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }, 100)
}

fun Context.getFloatFromDimens(@DimenRes resource: Int): Float {
    val value = TypedValue()
    resources.getValue(resource, value, true)
    // TypedValue.float reads the raw data as a float, so this matches dimen resources declared
    // with float format, not ones with a unit such as dp.
    return value.float
}

fun Context.popupMenu(anchor: View): PopupMenu {
    return PopupMenu(this, anchor)
}

fun Context.closeKeyboard() {
    (this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
}

fun Context.loadUriInBitmap(
    uri: Uri,
    onResourceReady: ((Bitmap) -> (Unit))? = null,
    onLoadCleared: (() -> (Unit))? = null,
    onLoadFailed: (() -> (Unit))? = null,
    glideConfig: RequestOptions? = null
) {
    // Nothing is loaded and no callback runs when the context is not valid. Glide.with ties the
    // request to the activity lifecycle when the context is an Activity.
    if(isValid()){
        Glide.with(this)
            .asBitmap()
            .load(uri)
            .apply(glideConfig ?: RequestOptions())
            .into(object : CustomTarget<Bitmap>() {
                // Glide calls this when the target is cleared; a bitmap handed to onResourceReady
                // must not be used after this point.
                override fun onLoadCleared(placeholder: Drawable?) {
                    onLoadCleared?.invoke()
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    onResourceReady?.invoke(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    onLoadFailed?.invoke()
                }
            })
    }
}

fun Context.getBitmapFromUri(
    uri: Uri,
    width: Int? = null,
    height: Int? = null
): Bitmap? {
    // submit().get() blocks until the load finishes, and Glide rejects this call on the main
    // thread, so callers must run it in the background. Size limits apply only when both width and
    // height are given.
    return if(isValid()){
        (this.let { Glide.with(it) }
            .asBitmap()
            .load(uri)
            .let { if(width != null && height != null) it.submit(width, height).get() else it.submit().get() })
    }else {
        null
    }
}

/**
 * For example, ("pt", "BR") sets the default JVM locale and then updates the configuration of this
 * context's resources; other contexts keep their resources.
 */
fun Context.setLocale(localeLanguage: String, localeCountry: String) {
    val locale = Locale(localeLanguage, localeCountry)
    Locale.setDefault(locale)

    updateResourcesLocale(locale)
}

/**
 * Lines are joined with '\n', so the original line endings and any trailing newline are not kept.
 * Any exception, including a missing asset, yields null.
 */
fun Context.readAsset(path: String): String? {
    return try {
        assets.open(path).use {
            BufferedReader(InputStreamReader(it)).use { reader ->
                val builder = StringBuilder(reader.readLine())
                var line = reader.readLine()
                while (line != null) {
                    builder.append('\n')
                    builder.append(line)
                    line = reader.readLine()
                }
                builder.toString()
            }
        }
    } catch (e: Exception) {
        null
    }
}

@TargetApi(Build.VERSION_CODES.N)
@Suppress("DEPRECATION")
private fun Context.updateResourcesLocale(locale: Locale) {
    // The Configuration object from resources is modified in place before being applied.
    val configuration = resources.configuration
    configuration.setLocale(locale)
    // updateConfiguration makes already loaded resources pick up the new locale.
    resources.updateConfiguration(configuration, resources.displayMetrics)
}

@Suppress("DEPRECATION")
private fun Context.updateResourcesLocaleLegacy(locale: Locale) {
    val configuration = resources.configuration
    configuration.setLocale(locale)
    resources.updateConfiguration(configuration, resources.displayMetrics)
}

fun Context.buildAlertDialog(
    @StringRes title: Int? = null,
    @StringRes message: Int? = null,
    items: AlertDialogItems? = null,
    cancelable: Boolean = true,
    positiveButton: AlertDialogButtonBase? = null,
    negativeButton: AlertDialogButtonBase? = null,
    neutralButton: AlertDialogButtonBase? = null,
    onCancelListener: DialogInterface.OnCancelListener? = null
): AlertDialog.Builder {
    // String ids are resolved with getString before delegating; a null id stays null, so that part
    // is left out of the dialog.
    return this.buildAlertDialog(
        title = if (title != null) getString(title) else null,
        message = if (message != null) getString(message) else null,
        items = items,
        cancelable = cancelable,
        positiveButton = positiveButton,
        negativeButton = negativeButton,
        neutralButton = neutralButton,
        onCancelListener = onCancelListener
    )
}

fun Context.buildAlertDialog(
    title: String? = null,
    message: String? = null,
    items: AlertDialogItems? = null,
    cancelable: Boolean = true,
    positiveButton: AlertDialogButtonBase? = null,
    negativeButton: AlertDialogButtonBase? = null,
    neutralButton: AlertDialogButtonBase? = null,
    onCancelListener: DialogInterface.OnCancelListener? = null
): AlertDialog.Builder {
    val builder = AlertDialog.Builder(this)

    title?.let {
        builder.setTitle(it)
    }
    message?.let{
        builder.setMessage(message)
    }

    // The list entries and their click listener come from AlertDialogItems. A dialog with both a
    // message and items typically shows only the message.
    items?.let {
        builder.setItems(it.items.toTypedArray(), it.listener)
    }

    builder.setCancelable(cancelable)

    positiveButton?.let {
        // A button of any AlertDialogBaseButton subtype other than the two handled here adds
        // nothing to the dialog.
        when(it){
            is AlertDialogButton -> builder.setPositiveButton(it.title, it.listener)
            is AlertDialogButtonWithString -> builder.setPositiveButton(it.title, it.listener)
        }
    }

    negativeButton?.let{
        when(it){
            is AlertDialogButton -> builder.setNegativeButton(it.title, it.listener)
            is AlertDialogButtonWithString -> builder.setNegativeButton(it.title, it.listener)
        }
    }

    neutralButton?.let{
        when(it){
            is AlertDialogButton -> builder.setNeutralButton(it.title, it.listener)
            is AlertDialogButtonWithString -> builder.setNeutralButton(it.title, it.listener)
        }
    }

    // Passing null here removes any cancel listener. With cancelable false, back and outside taps
    // do not cancel the dialog, so the listener is not called for them.
    builder.setOnCancelListener(onCancelListener)

    return builder
}

fun Context.showAlertDialog(
    title: String? = null,
    message: String? = null,
    items: AlertDialogItems? = null,
    cancelable: Boolean = true,
    positiveButton: AlertDialogButtonBase? = null,
    negativeButton: AlertDialogButtonBase? = null,
    neutralButton: AlertDialogButtonBase? = null,
    onCancelListener: DialogInterface.OnCancelListener? = null,
    showTitle: Boolean = true,
    messageLineSpacing: Float? = 6f,
) {
    // The validity check prevents showing a dialog on a finishing or destroyed activity, which
    // would fail because its window is gone.
    if(isValid()) {
        val builder = buildAlertDialog(
            title,
            message,
            items,
            cancelable,
            positiveButton,
            negativeButton,
            neutralButton,
            onCancelListener,
        )
        if(showTitle){
            val inflater = LayoutInflater.from(this)
            // A custom title view inflated from the library layout replaces the builder's title,
            // with an empty string when the title is null.
            builder.customTitle(inflater, R.layout.view_alert_title, R.id.title,  title ?: "")
        }
        // show() returns the dialog, so the message line spacing is applied after it is shown;
        // passing null for the spacing keeps the default one.
        messageLineSpacing?.let{ lineSpacing ->
            builder.show().apply { customMessage(lineSpacing) }
        } ?: run{
            builder.show()
        }
    }
}
