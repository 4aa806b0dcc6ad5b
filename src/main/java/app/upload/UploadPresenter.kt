/*
 * Queues files the user picks through the activity-result flow and uploads them one at a time to
 * the current tab's web view through FileUploader. Each queued item's path selects which MIME
 * types a document may have. Images instead go through a Glide bitmap load into an
 * ImageUploadTarget, which also holds the uploader and the callback. A shared Retrofit callback
 * drives the queue: on success it removes the item just sent and starts the next, so the list is
 * consumed from its end backward. On failure it leaves the queue unchanged.
 */
package app.upload

import app.network.AppConstants
import app.network.AppConstants.UploadConfig
import app.network.FileUploader
import app.network.ImageUploadTarget
import app.webview.WebViewCallbacks
import app.webview.WebViewFragment

import net.wellavik.empresas.R

import android.app.Activity
import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.bravatec.android.lib.android.classes.deleteFileIfIsFromCacheUploadsDir
import com.bravatec.android.lib.android.classes.getUploadsCacheDir
import com.bravatec.android.lib.android.classes.toUploadsCacheFile
import com.bravatec.android.lib.android.extensions.getPath
import com.bravatec.android.lib.android.extensions.isImage
import com.bravatec.android.lib.android.extensions.isValid
import com.bravatec.android.lib.android.extensions.mimeType

import media.UploadItem

import java.io.File
import java.util.ArrayList

import app.contacts.ContactService

import net.wellavik.empresas.MainApplication
import net.wellavik.empresas.commons.legacycode.api.models.UploadResponse
import net.wellavik.empresas.screens.main.MainActivity
import net.wellavik.empresas.screens.main.MainView

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

/**
 * mainView supplies the activity, the loading UI and the title UI.
 * businessDeepNavigationController is used only to place new web view fragments.
 */
class UploadPresenter(
    val mainView: MainView,
    private val businessDeepNavigationController: ContactService,
    private val uploader: FileUploader
) : UploadView, WebViewCallbacks {

    /**
     * Set by uploadImage and read by loadPreview; while it is null, loadPreview does nothing.
     */
    var imageTarget: Target<Bitmap>? = null

    override var uploadToken: String? = null

    override var lastUrl: String? = null

    override var cameraPath: String? = null

    /**
     * Queue of picked items; the last element is the one uploadLastPhoto sends and loadPreview
     * shows.
     */
    override var photos = ArrayList<UploadItem>()

    override var firstTime = true

    override fun showUploadProgress() {
        mainView.showLoading()
    }

    override fun hideUploadProgress() {
        mainView.hideLoading()
    }

    /**
     * An empty url is ignored. Otherwise a new WebViewFragment for url and index is handed to the
     * navigation controller under a fixed tag.
     */
    override fun openWebView(url: String, index: Int) {
        if (url.isNotEmpty()) {
            val fragment: WebViewFragment = WebViewFragment.newInstance(
                mainView.activity,
                url,
                0,
                index
            )
            businessDeepNavigationController.navigate(fragment, "webViewFragmentCreatedInNativePart")
        }
    }

    /**
     * Only UPLOAD_REQUEST results with RESULT_OK are handled. A single data uri wins over
     * clipData, so multi-select items are read only when that uri is absent. Every new item is
     * built with the current cameraPath, and uploadLastPhoto later passes the item's path as the
     * category.
     */
    override fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == WebViewFragment.UPLOAD_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.data != null) {
                    photos.add(UploadItem(data.data!!, cameraPath))
                } else if (data != null && data.clipData != null) {
                    val clipData: ClipData = data.clipData!!
                    for (i in 0 until clipData.itemCount) {
                        photos.add(UploadItem(clipData.getItemAt(i).uri, cameraPath))
                    }
                }
                // Runs even when nothing was added; in that case it resends the last item still
                // queued, if any.
                uploadLastPhoto(context)
            }
        }
    }

    override fun loadPreview(context: Context) {
        if (imageTarget != null && photos.size > 0) {
            if (context.isValid()) {
                // Loads the newest queued uri as a bitmap bounded to 1024 by 1024, center-cropped,
                // and delivers it to imageTarget. A context that fails isValid skips the load.
                Glide.with(context)
                    .asBitmap()
                    .load(photos[photos.size-1].uri)
                    .override(1024)
                    .centerCrop()
                    .into(imageTarget!!)
            }
        }
    }

    /**
     * Sends only the newest item, and the success callback calls this again after removing it.
     * Example: items A, B, C upload as C, then B, then A.
     */
    fun uploadLastPhoto(context: Context) {
        if (photos.size > 0) {
            val uploadItem: UploadItem = photos[photos.size-1]
            uploadByCategory(context, uploadItem.uri, uploadItem.path)
        }
    }

    private fun uploadByCategory(context: Context, uri: Uri, category: String?) {
        // Both document categories share documentMimeTypes. A null or unrecognized category falls
        // back to imageMimeTypes, the same as VENDORS_PHOTOS_UPLOAD, and every branch passes the
        // same error string.
        when (category) {
            "VENDORS_VIDEOS_UPLOAD" ->
                uploadFile(context, uri, UploadConfig.videoMimeTypes, R.string.error_file_type)
            "VENDORS_PHOTOS_UPLOAD" ->
                uploadFile(context, uri, UploadConfig.imageMimeTypes, R.string.error_file_type)
            "VENDORS_PHOTOS_VIDEOS_UPLOAD" ->
                uploadFile(context, uri, UploadConfig.mediaMimeTypes, R.string.error_file_type)
            "VENDORS_TEMPLATE_DOCS_UPLOAD" ->
                uploadFile(context, uri, UploadConfig.documentMimeTypes, R.string.error_file_type)
            "VENDORS_LEAD_DOCS_UPLOAD" ->
                uploadFile(context, uri, UploadConfig.documentMimeTypes, R.string.error_file_type)
            else ->
                uploadFile(context, uri, UploadConfig.imageMimeTypes, R.string.error_file_type)
        }
    }

    /**
     * The error string resource is shown when a document is refused.
     */
    private fun uploadFile(context: Context, uri: Uri, mimeTypes: Array<String>, errorMessage: Int) {
        // Images take the Glide bitmap path and skip the mimeTypes check entirely.
        val isImage: Boolean = uri.isImage(context.contentResolver, true)

        if (isImage) {
            uploadImage(context, uri)
        } else {
            uploadDocument(context, uri, mimeTypes, errorMessage)
        }
    }

    private fun uploadDocument(context: Context, uri: Uri, mimeTypes: Array<String>, errorMessage: Int) {
        val contentResolver: ContentResolver = context.contentResolver
        // A null MIME type can never be in mimeTypes, which holds only non-null strings, so it
        // always leads to the error toast.
        val type: String? = uri.mimeType(contentResolver)

        // A copy in the uploads cache dir is preferred for the path; when that yields null, the
        // uri's own path is used.
        val file = uri.toUploadsCacheFile(context)
        val path: String? = file?.path ?: uri.getPath(context)

        // A disallowed or unknown MIME type, or no path, shows the error instead of uploading.
        if (mimeTypes.contains(type) && path != null) {
            val document = File(path)
            val uploadCallback = createUploadCallback(context, document)

            // The upload needs the WebView of the current tab. If the activity is not a
            // MainActivity or that tab is not a WebViewFragment, nothing is sent and no error is
            // shown.
            val currentTabFragment = (mainView.activity as? MainActivity)?.getCurrentTabFragment()
            val webView = (currentTabFragment as? WebViewFragment)?.binding?.webView

            if (webView != null) {
                uploader.upload(type, document, uploadToken, cameraPath, webView, uploadCallback)
            }
        } else {
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    private fun uploadImage(context: Context, uri: Uri) {
        val storageDir: File = context.getUploadsCacheDir()
        // The file name is unique per millisecond. The file is given to the callback so it can be
        // passed to deleteFileIfIsFromCacheUploadsDir after a successful upload.
        val jpegFile = File(storageDir, "file-${System.currentTimeMillis()}.jpg")
        val uploadCallback = createUploadCallback(context, jpegFile)

        val currentTabFragment = (mainView.activity as? MainActivity)?.getCurrentTabFragment()
        val webView = (currentTabFragment as? WebViewFragment)?.binding?.webView

        if (webView != null) {
            // Uses the same cache-first path lookup as uploadDocument; this path may be null and
            // is passed on as it is.
            val file = uri.toUploadsCacheFile(context)
            val path = file?.path ?: uri.getPath(context)

            imageTarget = ImageUploadTarget(path, jpegFile, cameraPath, webView, uploadToken, uploadCallback, uploader)
            // Starts the Glide load that feeds the new target.
            loadPreview(context)
        }
    }

    /**
     * One callback is made per file. It captures context and file, but reads photos and lastUrl
     * when it runs, not when it is created.
     */
    private fun createUploadCallback(context: Context, file: File): Callback<UploadResponse> {
        return object: Callback<UploadResponse> {
            override fun success(response: UploadResponse?, rawResponse: Response?) {
                // Any non-zero errorCode, or a null body, leaves the photo queued and the file
                // kept, and is reported as a failure.
                if (response != null && response.errorCode == 0) {
                    Log.i(AppConstants.launcherSource, "success: ${response.callback}")

                    mainView.showTitle(response.callback)
                    mainView.refreshTabs()

                    // Drops the item just uploaded, then either starts the next one or replaces
                    // the emptied list with a new instance.
                    if (photos.size > 0) {
                        photos.removeAt(photos.size-1)
                        if (photos.size > 0) {
                            uploadLastPhoto(context)
                        } else {
                            photos = ArrayList()
                        }
                    }

                    // Runs after the next upload has already been started.
                    context.deleteFileIfIsFromCacheUploadsDir(file)
                } else failure(null)
            }

            override fun failure(error: RetrofitError?) {
                // A rejected response arrives here with a null error, so the log line carries no
                // exception. The title returns to lastUrl when one is set, and the toast uses the
                // application context rather than the callback's context.
                lastUrl?.let { mainView.showTitle(it) }

                Toast.makeText(MainApplication.appContext(), R.string.error_upload, Toast.LENGTH_LONG).show()
                Log.e(AppConstants.launcherSource, "appUploader failure", error)
            }
        }
    }
}
