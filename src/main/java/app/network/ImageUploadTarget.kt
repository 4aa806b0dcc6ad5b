/*
 * Glide target that, once the bitmap is loaded, writes it to outputFile with copyImageToFile using
 * the source path. It then hands that file to the injected FileUploader as image/jpeg, together
 * with the stored field tag, web file name, web view and callback.
 */
package app.network

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bravatec.android.lib.android.classes.copyImageToFile
import com.bravatec.android.lib.webview.TkwwWebView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import net.wellavik.empresas.commons.legacycode.api.models.UploadResponse
import retrofit.Callback

class ImageUploadTarget(
    private val sourcePath: String?,
    private val outputFile: File,
    private val fieldTag: String?,
    private val webView: TkwwWebView,
    private val webFileName: String?,
    private val callback: Callback<UploadResponse>,
    private val uploader: FileUploader
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        copyImageToFile(resource, sourcePath, outputFile, 90, false)

        uploader.upload("image/jpeg", outputFile, webFileName, fieldTag, webView, callback)
    }

    /**
     * The bitmap is used only inside onResourceReady, so there is nothing to release.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        // Nothing
    }
}
