/*
 * Contract for sending a file with its MIME type and form field tag, using the given web view and
 * reporting through an optional Retrofit callback.
 */
package app.network

import com.bravatec.android.lib.webview.TkwwWebView
import java.io.File
import net.wellavik.empresas.commons.legacycode.api.models.UploadResponse
import retrofit.Callback

interface FileUploader {
    fun upload(
        mimeType: String?,
        sourceFile: File?,
        webFileName: String?,
        fieldTag: String?,
        webView: TkwwWebView,
        callback: Callback<UploadResponse>?
    )
}
