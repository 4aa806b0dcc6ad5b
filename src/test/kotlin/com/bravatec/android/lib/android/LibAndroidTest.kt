/*
 * Robolectric tests for the Android helper library. Each test builds real framework objects
 * (views, activities, content resolvers, fragment managers) on the simulated main looper, drives
 * one helper or extension through them, and checks what it leaves behind: click counts, dialog
 * text, snackbar callbacks, span ranges, started intents or files written. The small classes above
 * the test class are fixtures that the tests start as activities, fragments or providers.
 * Asynchronous work, such as Glide loads and the review request, is awaited with idleUntil.
 * Everything else is flushed by idling the main looper directly before asserting.
 */
package com.bravatec.android.lib.android

import android.Manifest.permission.READ_CONTACTS
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.AlertDialogButtonWithString
import com.bravatec.android.lib.android.classes.ContractData
import com.bravatec.android.lib.android.classes.Simple
import com.bravatec.android.lib.android.classes.SnackbarAction
import com.bravatec.android.lib.android.classes.copyImageToFile
import com.bravatec.android.lib.android.classes.deleteFileIfIsFromCacheUploadsDir
import com.bravatec.android.lib.android.classes.getUploadsCacheDir
import com.bravatec.android.lib.android.classes.helpers.html.HtmlFormatter
import com.bravatec.android.lib.android.classes.helpers.html.HtmlFormatterImpl
import com.bravatec.android.lib.android.classes.toUploadsCacheFile
import com.bravatec.android.lib.android.extensions.addSpaceBetweenItems
import com.bravatec.android.lib.android.extensions.animateStrike
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.createDestination
import com.bravatec.android.lib.android.extensions.createQrBitmap
import com.bravatec.android.lib.android.extensions.customSnackbar
import com.bravatec.android.lib.android.extensions.getArgument
import com.bravatec.android.lib.android.extensions.getArgumentOrNull
import com.bravatec.android.lib.android.extensions.getPath
import com.bravatec.android.lib.android.extensions.getRealPath
import com.bravatec.android.lib.android.extensions.html
import com.bravatec.android.lib.android.extensions.isEqual
import com.bravatec.android.lib.android.extensions.isImage
import com.bravatec.android.lib.android.extensions.lazyArgument
import com.bravatec.android.lib.android.extensions.lazyArgumentOrNull
import com.bravatec.android.lib.android.extensions.loadUrl
import com.bravatec.android.lib.android.extensions.mimeType
import com.bravatec.android.lib.android.extensions.navigateTo
import com.bravatec.android.lib.android.extensions.prepareBottomSheet
import com.bravatec.android.lib.android.extensions.rateApp
import com.bravatec.android.lib.android.extensions.resize
import com.bravatec.android.lib.android.extensions.restart
import com.bravatec.android.lib.android.extensions.rotate
import com.bravatec.android.lib.android.extensions.setLocale
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.showAlertDialog
import com.bravatec.android.lib.android.extensions.showSnackbar
import com.bravatec.android.lib.android.extensions.viewModelsByKey
import com.bravatec.android.lib.android.managers.PermissionsManager
import com.bravatec.android.lib.android.network.NetworkManagerImpl
import com.bravatec.android.lib.android.network.NetworkStatusLiveDataImpl
import com.bumptech.glide.Glide
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.UnknownHostException
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

/**
 * An empty view model. It is used only to check that viewModelsByKey returns one instance per key.
 */
class KeyedViewModel : ViewModel()

/** An activity asking for READ_CONTACTS through [PermissionsManager], as app screens do. */
class ContactsActivity : AppCompatActivity(), PermissionsManager {
    /**
     * Records in order which permission callback fired, so the test can assert the exact sequence
     * of callbacks.
     */
    val events = mutableListOf<String>()
    /**
     * Tag for the contacts request. PlainContactsActivity reuses this same object, so both
     * activities share one tag.
     */
    object Contacts : PermissionsManager.Tag()

    /**
     * The contract list is built in a property initializer, so it exists during construction,
     * before onCreate runs. After a denied result, the test expects only the entry from
     * simpleSnackbarCallback (the cancel string), not "denied".
     */
    override val permissionContracts: List<ContractData> = preparePermissionsContract(
        listOf(Contacts.getContractData(
            PermissionsManager.readContactsPermission,
            isDenied = { events += "denied" },
            message = Simple(android.R.string.cancel),
            grantedCallback = { events += "granted" },
            simpleSnackbarCallback = { events += getString(it) }
        ))
    )
}

/** The same request from an activity that is not an AppCompatActivity. */
class PlainContactsActivity : ComponentActivity(), PermissionsManager {
    /**
     * Only isPermanentDenied is set on this contract, so a denied result is expected to record
     * "permanent" and nothing else.
     */
    val events = mutableListOf<String>()
    override val permissionContracts: List<ContractData> = preparePermissionsContract(
        listOf(ContactsActivity.Contacts.getContractData(PermissionsManager.readContactsPermission, isPermanentDenied = { events += "permanent" }))
    )
}

class SheetFragment : BottomSheetDialogFragment() {
    /**
     * Incremented on each onStateHidden call. The test expects exactly 1, even after extra layout
     * passes.
     */
    var hidden = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        View(inflater.context).also { prepareBottomSheet(it, onStateHidden = { hidden++ }) }
}

/** A provider that knows a file's type but has no rows and no display name column. */
class EmptyProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Reports the same type for every uri, whatever its path.
     */
    override fun getType(uri: Uri) = "application/pdf"
    /**
     * The cursor has only the DATA column and no rows. Any lookup that reads the first row finds
     * nothing, and no display name column exists.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA))
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class LibAndroidTest {
    /**
     * Application context from Robolectric, used by the tests that need no activity.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The theme is set on the activity before setup() runs the lifecycle, so it is already in
     * place when views are created.
     */
    private fun <T : Activity> activity(type: Class<T>): T =
        Robolectric.buildActivity(type).also { it.get().setTheme(R.style.AppTheme) }.setup().get()

    /**
     * Polls for up to ten seconds of wall-clock time. Each round drains the main looper and then
     * sleeps 20 ms so background threads can post their results. On timeout it returns silently
     * and leaves the caller's assertions to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun safeClickIgnoresASecondClickWithinOneSecond() {
        var clicks = 0
        val view = View(context).apply { setSafeOnClickListener { clicks++ } }
        // The clock is moved forward before clicking so that the first click does not fall within
        // one second of clock start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        // Two clicks at the same instant: only the first one is counted.
        view.performClick(); view.performClick()
        // Two seconds later the one-second window has passed, so the third click counts too: 1 + 1
        // = 2.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun loadUrlDecodesAServedSvgAndReportsAMissingOrBrokenOne() {
        // Local server on an ephemeral port (0). /logo.svg returns a 20x10 SVG, /missing.svg
        // returns a 404 with a text body, and any other path, such as /broken.svg, returns a 200
        // with text that is not SVG.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val body = (if (exchange.requestURI.path == "/logo.svg") """<svg xmlns="http://www.w3.org/2000/svg" width="20" height="10"><rect width="20" height="10" fill="red"/></svg>""" else "not an svg").toByteArray()
                exchange.sendResponseHeaders(if (exchange.requestURI.path == "/missing.svg") 404 else 200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            var loaded: Drawable? = null
            var failed = 0
            // Each view gets explicit 20x10 layout params, matching the SVG size, so the load has
            // a target size without a layout pass.
            ImageView(context).apply { layoutParams = ViewGroup.LayoutParams(20, 10) }
                .loadUrl("$base/logo.svg", onSuccess = { loaded = it })
            ImageView(context).apply { layoutParams = ViewGroup.LayoutParams(20, 10) }
                .loadUrl("$base/missing.svg", onError = { failed++ })
            ImageView(context).apply { layoutParams = ViewGroup.LayoutParams(20, 10) }
                .loadUrl("$base/broken.svg", onError = { failed++ })
            // Waits for one success and two failures: the HTTP 404 and the decode of non-SVG text.
            idleUntil { loaded != null && failed == 2 }
            // A decoded SVG is expected to arrive as a PictureDrawable.
            assertTrue(loaded is PictureDrawable)
            assertEquals(2, failed)
            // The broken one fails inside Glide's decode, not as an uncaught throwable of its thread.
            assertTrue(ShadowLog.getLogsForTag("GlideExecutor").isEmpty())
        } finally {
            // Stops the server and tears down Glide's singleton, so that its executors and caches
            // do not carry over into other tests.
            server.stop(0)
            Glide.tearDown()
        }
    }

    @Test
    fun alertDialogButtonsRunTheirListenersAndTheTitleIsShown() {
        val activity = activity(AppCompatActivity::class.java)
        val clicked = mutableListOf<Int>()
        // The positive button is given by a string resource and the negative one by literal text.
        // Both listeners record the which code they receive.
        val dialog = activity.buildAlertDialog(
            message = "Delete?",
            positiveButton = AlertDialogButton(android.R.string.ok) { _, which -> clicked += which },
            negativeButton = AlertDialogButtonWithString("No") { _, which -> clicked += which }
        ).show()
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idles the looper so that any posted click handling runs before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        // Only BUTTON_POSITIVE is recorded, which shows the negative listener never ran.
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE), clicked)

        activity.showAlertDialog(title = "Warning", message = "Text")
        // The shown dialog is fetched through ShadowDialog as the latest one displayed.
        val shown = ShadowDialog.getLatestDialog() as AlertDialog
        // The title is looked up by this library's own R.id.title, not the platform title view.
        assertEquals("Warning", shown.findViewById<TextView>(R.id.title)!!.text)
    }

    @Test
    fun activitySnackbarShowsTitleIconAndAction() {
        val activity = activity(AppCompatActivity::class.java)
        var acted = false
        // customSnackbar returns a nullable Snackbar. With a themed activity as host, it is
        // expected to be non-null.
        val snackbar = activity.customSnackbar(
            "Saved", iconRes = android.R.drawable.ic_menu_save,
            action = SnackbarAction(android.R.string.ok) { acted = true }
        )!!
        val text = snackbar.view.findViewById<TextView>(MaterialR.id.snackbar_text)
        assertEquals("Saved", text.text.toString())
        // The icon is expected as the first (left) compound drawable of the message text.
        assertTrue(text.compoundDrawables[0] != null)
        snackbar.view.findViewById<View>(MaterialR.id.snackbar_action).performClick()
        assertTrue(acted)

        // The second part checks that both snackbar entry points report onShown through the
        // callback passed in.
        val shown = mutableListOf<String>()
        val callback = object : Snackbar.Callback() { override fun onShown(sb: Snackbar?) { shown += "shown" } }
        activity.customSnackbar("Again", callback = callback)!!.show()
        // Setting a CoordinatorLayout as the content gives showSnackbar a view in the window to
        // attach to.
        CoordinatorLayout(activity).also { activity.setContentView(it) }.showSnackbar(android.R.string.ok, callback = callback)
        // A full second of looper time lets both snackbars finish showing, so onShown fires once
        // for each.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(listOf("shown", "shown"), shown)
    }

    @Test
    fun permissionResultReachesGrantedOrPermanentDeniedCallback() {
        val activity = activity(ContactsActivity::class.java)
        // checkPermissions is called with the activity as receiver scope, through with(activity).
        with(activity) { checkPermissions(ContactsActivity.Contacts) }
        // Robolectric records the request instead of showing a system dialog, so its code and
        // permissions can be read back.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(READ_CONTACTS), request.requestedPermissions.toList())
        // A denied result is fed back with the recorded request code. Only the message string is
        // expected in events.
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(READ_CONTACTS), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf(activity.getString(android.R.string.cancel)), activity.events)

        // Once the permission is granted, a second check records "granted" without any result
        // being delivered.
        shadowOf(activity.application).grantPermissions(READ_CONTACTS)
        with(activity) { checkPermissions(ContactsActivity.Contacts) }
        assertEquals("granted", activity.events.last())

        // The same flow is repeated from a ComponentActivity host, with the permission explicitly
        // denied.
        val plain = activity(PlainContactsActivity::class.java)
        shadowOf(plain.application).denyPermissions(READ_CONTACTS)
        with(plain) { checkPermissions(ContactsActivity.Contacts) }
        // The denied result is expected to reach isPermanentDenied, the only callback that this
        // contract sets.
        plain.onRequestPermissionsResult(shadowOf(plain).lastRequestedPermission.requestCode, arrayOf(READ_CONTACTS), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf("permanent"), plain.events)
    }

    @Test
    fun htmlFormatterIndentsListsAndHandsLinkClicksToTheListener() {
        val clicked = mutableListOf<String?>()
        // The listener records each href it is given and returns true.
        val provider = object : HtmlFormatter.TagClickListenerProvider {
            override fun provideTagClickListener() =
                com.bravatec.android.lib.android.classes.helpers.html.OnClickATagListener { _, _, href -> clicked += href; true }
        }
        // The input mixes a paragraph, a two-item list, a link and two trailing line breaks.
        val spanned = HtmlFormatterImpl().formatHtml(
            "<p>Hi</p><ul><li>one</li><li>two</li></ul><a href=\"https://a.b/c\">go</a><br><br>",
            null, null, null, provider, 10f, true
        )!!
        // The paragraph is followed by a blank line, and each list item gets a bullet on its own
        // line. The trailing breaks are dropped, so the text ends at the link's "go".
        assertEquals("Hi\n\n• one\n• two\ngo", spanned.toString())
        val textView = TextView(context).apply { text = spanned }
        // Exactly one ClickableSpan, the link, is expected. Clicking it hands its href to the
        // listener.
        spanned.getSpans(0, spanned.length, ClickableSpan::class.java).single().onClick(textView)
        assertEquals(listOf("https://a.b/c"), clicked)

        // html() takes a plain lambda that receives the href directly, without a listener
        // provider.
        textView.html("<a href=\"https://x.y\">x</a>") { clicked += it }
        (textView.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(textView) }
        assertEquals("https://x.y", clicked.last())
    }

    @Test
    fun networkStatusFollowsTheActiveNetwork() {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val tm = context.getSystemService(TelephonyManager::class.java)
        val manager = NetworkManagerImpl(cm, tm)
        // Robolectric's ConnectivityManager starts with an active connected network, so
        // availability is true at first.
        assertTrue(manager.isInternetAvailable())
        // UnknownHostException counts as a connection exception; an unrelated
        // IllegalStateException does not.
        assertTrue(manager.isConnectionException(UnknownHostException()))
        assertFalse(manager.isConnectionException(IllegalStateException()))

        val values = mutableListOf<Boolean>()
        // observeForever activates the LiveData without a lifecycle owner. The first value
        // recorded is true.
        NetworkStatusLiveDataImpl(cm, manager).observeForever { values += it }
        val network = cm.activeNetwork!!
        // The active network info is cleared before onLost fires, so any re-check made during the
        // callback sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null)
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
        // Idles briefly so that posted values reach the observer.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
        // With no active network, the connection type is expected to be an empty string.
        assertEquals("", manager.getConnectionType())
        assertEquals(listOf(true, false), values)
    }

    @Test
    fun urisGiveMimeTypeAndImageCheckAndCopyIntoTheUploadsCache() {
        val resolver = context.contentResolver
        // No provider is registered for this authority, only a content stream. toUploadsCacheFile
        // copies that stream later in the test.
        val pdf = Uri.parse("content://files.test/docs/report.pdf")
        shadowOf(resolver).registerInputStream(pdf, "%PDF".byteInputStream())
        assertEquals("application/pdf", pdf.mimeType(resolver))
        assertFalse(pdf.isImage(resolver))
        // A uri ending in .jpg is expected to count as an image, with no stream registered for it.
        assertTrue(Uri.parse("content://files.test/a/photo.jpg").isImage(resolver))

        // The copy is named after the uri's last path segment, report.pdf, and placed in the
        // uploads cache directory.
        val copy = pdf.toUploadsCacheFile(context)!!
        assertEquals(File(context.getUploadsCacheDir(), "report.pdf"), copy)
        assertEquals("%PDF", copy.readText())
        // A file with the same name placed directly in cacheDir, outside the uploads directory,
        // must be left in place.
        assertFalse(context.deleteFileIfIsFromCacheUploadsDir(File(context.cacheDir, "report.pdf").apply { writeText("x") }))
        assertTrue(context.deleteFileIfIsFromCacheUploadsDir(copy))
        assertFalse(copy.exists())

        // With considerQueryParams = false, x=1 and x=2 compare equal. By default the differing
        // query makes the uris unequal.
        assertTrue(Uri.parse("https://a.b/c?x=1").isEqual(Uri.parse("https://a.b/c?x=2"), considerQueryParams = false))
        assertFalse(Uri.parse("https://a.b/c?x=1").isEqual(Uri.parse("https://a.b/c?x=2")))
    }

    @Test
    fun bitmapsAreWrittenAsJpegAndQrCodesDrawn() {
        val bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        val file = File(context.getUploadsCacheDir(), "out.jpg")
        // copyImageToFile is expected to return the same File object it was given, after writing
        // it at quality 90.
        assertSame(file, copyImageToFile(bitmap, null, file, 90, false))
        assertEquals(4, BitmapFactory.decodeFile(file.path).width)
        // The source bitmap must still be usable after the copy.
        assertFalse(bitmap.isRecycled)
        // An immutable copy is used to check that rotate and resize return bitmaps that are not
        // recycled.
        val immutable = bitmap.copy(Bitmap.Config.ARGB_8888, false)
        assertFalse(immutable.rotate(0f)!!.isRecycled)
        assertFalse(immutable.resize(4).isRecycled)
        // The QR bitmap is expected to be exactly the requested 64 px wide.
        assertEquals(64, "https://a.b".createQrBitmap(64)!!.width)
    }

    @Test
    fun restartAnimatesNothingWhenForwardAndNavigationPassesArguments() {
        val activity = activity(AppCompatActivity::class.java)
        // Only the next started intent is inspected. forward = true is expected to set
        // FLAG_ACTIVITY_NO_ANIMATION on it.
        activity.restart(forward = true)
        val restart = shadowOf(activity).nextStartedActivity
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_NO_ANIMATION != 0)

        val fm = activity.supportFragmentManager
        // Destination id 7 points at a plain Fragment. The fragment is later found by the tag "7",
        // so the id is used as the tag.
        val destination = FragmentNavigator(activity, fm, android.R.id.content).createDestination(7, Fragment::class.java.name)
        fm.navigateTo(destination, android.R.id.content, activity.classLoader, args = Bundle().apply { putString("id", "42") })
        assertEquals("42", fm.findFragmentByTag("7")!!.requireArguments().getString("id"))
        // Navigating again to the same destination, first with defaultBehaviour off and then with
        // forceNewInstance, must still leave a single fragment in the manager.
        fm.navigateTo(destination, android.R.id.content, activity.classLoader, defaultBehaviour = false)
        assertEquals(1, fm.fragments.size)
        fm.navigateTo(destination, android.R.id.content, activity.classLoader, forceNewInstance = true)
        assertEquals(1, fm.fragments.size)
    }

    @Test
    fun keyedViewModelsAreOnePerKey() {
        val activity = activity(AppCompatActivity::class.java)
        // The delegates resolve on first read. Key "a" is used twice and key "b" once.
        val first by activity.viewModelsByKey<KeyedViewModel> { "a" }
        val again by activity.viewModelsByKey<KeyedViewModel> { "a" }
        val other by activity.viewModelsByKey<KeyedViewModel> { "b" }
        assertSame(first, again)
        assertNotSame(first, other)
    }

    @Test
    fun strikeAnimationAndListSpacingHandleLongTextAndTheLastItem() {
        // 300 characters of text, with the strike animation started on them.
        val text = TextView(context).apply { text = "x".repeat(300); animateStrike() }
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        // After 300 ms of looper time, one StrikethroughSpan is expected to cover the whole text,
        // ending at 300.
        assertEquals(300, (text.text as Spanned).let { it.getSpanEnd(it.getSpans(0, 300, StrikethroughSpan::class.java).single()) })

        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(10, 10) }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
                override fun getItemCount() = 3
            }
            addSpaceBetweenItems(5)
            // Measuring and laying out at 500x10 creates the three 10x10 children and computes
            // their decorations.
            measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY))
            layout(0, 0, 500, 10)
        }
        val lm = list.layoutManager!!
        // Every item except the last gets 5 px on its right side, giving [5, 5, 0] for three
        // items.
        assertEquals(listOf(5, 5, 0), (0 until 3).map { lm.getRightDecorationWidth(list.getChildAt(it)) })
    }

    @Test
    fun missingArgumentsGiveTheDefaultOrNull() {
        // The bundle holds only "set" = 3, so every "missing" lookup takes the default or null
        // path.
        val args = Bundle().apply { putInt("set", 3) }
        assertEquals(5, args.getArgument("missing", 5))
        assertNull(args.getArgumentOrNull<Int>("missing"))
        assertEquals(3, args.getArgumentOrNull<Int>("set"))
        val fragment = Fragment().apply { arguments = args }
        assertEquals(5, fragment.getArgument("missing", 5))
        // The lazy variants are read through value and must give the same results as the direct
        // calls.
        assertEquals(5, fragment.lazyArgument("missing", 5).value)
        assertNull(fragment.getArgumentOrNull<Int>("missing"))
        assertNull(fragment.lazyArgumentOrNull<Int>("missing").value)
    }

    @Test
    fun setLocaleSwitchesTheLanguageOfStrings() {
        // After switching to es-ES, the platform ok string is expected to resolve to its Spanish
        // text.
        context.setLocale("es", "ES")
        assertEquals("Aceptar", context.getString(android.R.string.ok))
    }

    @Test
    fun aFailedReviewRequestOpensTheStoreOnceAndReportsOneError() {
        val activity = activity(AppCompatActivity::class.java)
        val errors = mutableListOf<Exception?>()
        activity.rateApp(onRequestError = { errors += it }, onReviewError = { errors += it })
        // The review request is expected to fail here. idleUntil waits only until the first error
        // arrives.
        idleUntil { errors.isNotEmpty() }
        // One more idle lets any further posted error arrive, so the size check can catch a
        // duplicate.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, errors.size)
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.startsWith("market://"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun bottomSheetSettingsApplyOnceSoCallbacksFireOnce() {
        val activity = activity(AppCompatActivity::class.java)
        // The sheet is shown through the activity's fragment manager, and the looper is idled so
        // the dialog and view get created.
        val sheet = SheetFragment().also { it.show(activity.supportFragmentManager, null) }
        shadowOf(Looper.getMainLooper()).idle()
        // Two extra layout passes. The sheet settings must not be applied again on either one.
        repeat(2) { sheet.requireView().requestLayout(); shadowOf(Looper.getMainLooper()).idle() }
        // Hiding the sheet through its behavior triggers onStateHidden.
        BottomSheetBehavior.from(sheet.requireDialog().findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)).state = BottomSheetBehavior.STATE_HIDDEN
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // A single hidden event shows that the hidden callback was registered once, even after
        // repeated layouts.
        assertEquals(1, sheet.hidden)
    }

    @Test
    fun uriLookupsOnAProviderWithoutRowsDoNotThrow() {
        val authority = "com.android.providers.downloads.documents"
        // EmptyProvider is registered under the downloads documents authority.
        Robolectric.setupContentProvider(EmptyProvider::class.java, authority)
        // A resolve info for PROVIDER_INTERFACE with this authority lets DocumentsContract
        // recognise the uri as a document uri.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(DocumentsContract.PROVIDER_INTERFACE),
            ResolveInfo().apply { providerInfo = ProviderInfo().apply { this.authority = authority } })
        val download = Uri.parse("content://$authority/document/12")
        // The provider's cursor has no rows, so getRealPath is expected to return null rather than
        // throw.
        assertNull(download.getRealPath(context))
        shadowOf(context.contentResolver).registerInputStream(download, "%PDF".byteInputStream())
        // Once content is registered, getPath is expected to return a copy in the uploads cache
        // named after the document id, "12".
        assertEquals(File(context.getUploadsCacheDir(), "12").path, download.getPath(context))
    }
}
