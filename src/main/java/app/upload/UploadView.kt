/*
 * Contract for upload state and hooks, implemented by UploadPresenter. It keeps the pending photo
 * queue and the upload settings as mutable properties that the host can read and set.
 */
package app.upload

import android.content.Context
import android.content.Intent

import media.UploadItem

import java.util.ArrayList

interface UploadView {

    var uploadToken: String?

    var lastUrl: String?

    var cameraPath: String?

    var photos: ArrayList<UploadItem>

    var firstTime: Boolean

    fun openWebView(url: String, index: Int)

    fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?)

    fun loadPreview(context: Context)

}
