/*
 * Passes a bitmap to ImageUploadTarget as an image loader would, then checks the upload the API
 * received, the answer the callback got and the script run in the web view. The callback comes
 * later on the main looper, so the test waits by sleeping and idling the looper until answer is
 * set.
 */
package app.network

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import com.bravatec.android.lib.webview.TkwwWebView
import java.io.File
import net.wellavik.empresas.commons.legacycode.api.models.UploadResponse
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class ImageUploadTargetTest {

    /**
     * Credentials are read from system properties and are empty when unset. The server is started
     * for each test instance and stopped in tearDown.
     */
    private val api = ApiStandIn(System.getProperty("kalues.apiAuthUser").orEmpty(), System.getProperty("kalues.apiAuthPassword").orEmpty(), 443).start()

    @After
    fun tearDown() {
        api.stop()
        stopKoin()
    }

    @Test
    fun uploadsTheImageAsJpegUnderTheNameThePageShows() {
        val webView = TkwwWebView(Robolectric.buildActivity(Activity::class.java).setup().get())
        val output = File(webView.context.cacheDir, "file-1.jpg")
        var answer: UploadResponse? = null
        val callback = object : Callback<UploadResponse> {
            override fun success(response: UploadResponse, raw: Response) { answer = response }
            override fun failure(error: RetrofitError) = throw error
        }

        // The target gets the output file, the upload path, the web view, a script whose name
        // 'photo' is to be replaced, and the callback. onResourceReady starts the work with an 8x8
        // bitmap.
        ImageUploadTarget(null, output, "VENDORS_PHOTOS_UPLOAD", webView, "setName('photo')", callback, FileUploaderImpl())
            .onResourceReady(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), null)
        // At most 500 rounds of 10 ms, about five seconds, and each round idles the main looper so
        // a posted callback can run.
        repeat(500) {
            if (answer == null) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        // single fails the test unless exactly one upload arrived.
        val upload = api.uploads.single()
        assertEquals("image/jpeg", upload.mimeType)
        // The server received the same bytes the target wrote to output.
        assertArrayEquals(output.readBytes(), upload.file.readBytes())
        assertEquals(upload.fileName, answer?.callback)
        // The name in the script is replaced by the name of the uploaded file.
        assertEquals("setName('${upload.fileName}')", shadowOf(webView).lastEvaluatedJavascript)
    }
}
