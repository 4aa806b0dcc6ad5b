package media

import android.net.Uri

/**
 * One picked file waiting for upload; path holds the upload's category (the page's uploader type).
 */
class UploadItem(val uri: Uri, val path: String?)
