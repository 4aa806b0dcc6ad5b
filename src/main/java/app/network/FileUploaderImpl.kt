/*
 * Uploads a file through ApiManager's service after running the web file name script in the web
 * view. When a quoted file name is found, it first gets a random suffix. A null script skips both
 * steps.
 */
package app.network

import com.bravatec.android.lib.webview.TkwwWebView
import java.io.File
import kotlin.math.ceil
import net.wellavik.empresas.commons.legacycode.api.models.UploadResponse
import retrofit.Callback
import retrofit.mime.TypedFile

class FileUploaderImpl : FileUploader {

    override fun upload(
        mimeType: String?,
        sourceFile: File?,
        webFileName: String?,
        fieldTag: String?,
        webView: TkwwWebView,
        callback: Callback<UploadResponse>?
    ) {
        val typedFile = TypedFile(mimeType, sourceFile)
        webFileName?.let {
            // Takes the text between the first two quotes: "set('a.jpg')" gives "a.jpg".
            val quotedParts = it.split(Regex("'")).toTypedArray()
            val fileName = if (quotedParts.size > 1) {
                quotedParts[1]
            } else {
                ""
            }
            var uploadFileName: String? = null
            if (fileName.length > 1) {
                // The suffix is the ceiling of a value in [0, 100), so 0 to 100, giving for
                // example "a.jpg-37".
                uploadFileName = fileName + "-" + ceil(Math.random() * 100).toInt()

                // Modify file name
                webView.evaluateJavascript(it.replace(fileName, uploadFileName))
            } else {
                webView.evaluateJavascript(it)
            }

            // REST request
            ApiManager.getService().appUploader(typedFile, fieldTag, uploadFileName, callback)
        }
    }
}
