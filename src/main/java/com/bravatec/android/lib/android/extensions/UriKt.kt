/*
 * Extension functions that compare, classify and resolve Uris, and copy their content into local
 * files. getPath picks a route by authority and scheme. Document Uris are split by provider:
 * external storage, downloads, media, and all others. Plain content Uris query the DATA column and
 * fall back to a copy made by getRemoteDocument, and file Uris return their own path. getFileName
 * and getPathFromDownloadsDirFile call back into getPath and each other, and toLocalFileName
 * strips any directory part from provider-supplied names before a File is built. The other helpers
 * test authorities, MIME types and hosts, serve font resources to a WebView and download web Uris.
 */
package com.bravatec.android.lib.android.extensions

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import androidx.browser.customtabs.CustomTabsIntent
import com.bravatec.android.lib.android.classes.generateFileName
import com.bravatec.android.lib.android.classes.getFileNameFromPath
import com.bravatec.android.lib.android.classes.getUploadsCacheDir
import streams.writeTo
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import java.util.Locale

/**
 * Builds a default CustomTabsIntent and launches this Uri in it with the given context.
 */
fun Uri.openInCustomTabs(
    context: Context
) = CustomTabsIntent.Builder()
    .build()
    .launchUrl(
        context,
        this
    )

/**
 * Scheme and host are compared with plain string equality. The query is compared as a whole
 * string, so a=1&b=2 and b=2&a=1 make the Uris unequal when considerQueryParams is true.
 */
fun Uri.isEqual(
    other: Uri,
    considerQueryParams: Boolean = true
) =
    if (considerQueryParams) {
        this.scheme == other.scheme &&
                this.host == other.host &&
                this.path.isSamePath(other.path) &&
                this.query == other.query
    } else {
        this.scheme == other.scheme &&
                this.host == other.host &&
                this.path.isSamePath(other.path)
    }

/**
 * Copies this Uri's content into context.cacheDir, or into a subfolder named
 * nestedCacheFolderName, under a name taken from the provider, and returns that File. It returns
 * null when no name can be found or the cursor has no row. A file with the same name is
 * overwritten, because FileOutputStream truncates it. IOExceptions from toLocalFileName or from
 * the copy are not caught here.
 */
@SuppressLint("Range")
fun Uri.toCacheFile(
    context: Context,
    nestedCacheFolderName: String? = null
): File? {
    // Copies the content of the uri into the cache dir, optionally inside a nested folder
    fun createFile(
        nestedFolderName: String?,
        context: Context,
        uri: Uri,
        fileName: String
    ): File {
        // Only the last segment of the provider's name is kept, so ../../x.txt becomes x.txt and
        // the file stays inside the cache dir. An empty, "." or ".." name throws IOException.
        val localFileName = fileName.toLocalFileName()
        val filePath = nestedFolderName?.let {
            val nestedFolder = File(context.cacheDir, it)
            if (!nestedFolder.exists()) {
                // mkdir creates a single directory level under cacheDir, and its result is not
                // checked.
                nestedFolder.mkdir()
            }
            "$it/$localFileName"
        } ?: localFileName

        val file = File(context.cacheDir, filePath)
        // If openInputStream returns null, the copy is skipped, but the output stream is still
        // opened, so an empty file is created and returned.
        context.contentResolver.openInputStream(uri).use { inputStream ->
            FileOutputStream(file).use { outputStream ->
                inputStream?.copyTo(outputStream)
            }
        }
        return file
    }

    // With a cursor present, the name comes from DISPLAY_NAME, or from getFileName when that column
    // is missing or empty; getFileName also serves when the query itself returns null.
    val queryCursor = context.contentResolver.query(this, null, null, null, null)
    return if (queryCursor != null) {
        queryCursor.use { cursor ->
            if (cursor.moveToFirst()) {
                // getColumnIndex returns -1 when the provider has no DISPLAY_NAME column.
                val fileName = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it != -1 }
                    ?.let { cursor.getString(it) } ?: getFileName(this, context) ?: return null
                createFile(
                    nestedCacheFolderName,
                    context,
                    this,
                    fileName
                )
            } else {
                // A cursor with no rows gives null without trying getFileName, unlike a null
                // cursor.
                null
            }
        }
    } else {
        val fileName = getFileName(this, context)

        if (fileName != null) {
            createFile(
                nestedCacheFolderName,
                context,
                this,
                fileName
            )
        } else {
            null
        }
    }
}

/**
 * With androidVersionMayBeUnder29 true, mimeType also guesses from the file extension when the
 * resolver has no type; with it false, only the resolver's type is used. The test is a substring
 * match, so image/png and image/jpeg both pass, and a null type gives false.
 */
fun Uri.isImage(contentResolver: ContentResolver, androidVersionMayBeUnder29: Boolean = true): Boolean {
    return if (androidVersionMayBeUnder29) {
        val fileMimeType = mimeType(contentResolver)
        if (fileMimeType != null) {
            fileMimeType.contains("image/")
        } else {
            false
        }
    } else {
        val fileMimeType = contentResolver.getType(this)
        if (fileMimeType != null) {
            fileMimeType.contains("image/")
        } else {
            false
        }
    }
}

/**
 * This and the authority checks below compare the whole authority exactly, so a Uri with a null
 * authority returns false.
 */
fun Uri.isFromGallery3d() = this.authority == "com.sec.android.gallery3d.provider"

fun Uri.isFromGooglePhotos() =
    arrayOf(
        "com.google.android.apps.photos.contentprovider",
        "com.google.android.apps.photos.content"
    ).contains(this.authority)

fun Uri.isFromGoogleDrive() =
    arrayOf(
        "com.google.android.apps.docs.storage",
        "com.google.android.apps.docs.storage.legacy"
    ).contains(this.authority)

fun Uri.isFromGoogleDriveLegacy() = this.authority == "com.google.android.apps.docs.storage.legacy"

fun Uri.isChromeDownload() = this.authority == "com.android.chrome.FileProvider"
fun Uri.isFromYandexDisk() = this.authority == "ru.yandex.disk.filescache"
fun Uri.isFromOneDrive() =
    arrayOf(
        "com.microsoft.skydrive.content.external",
        "com.microsoft.skydrive.content.StorageAccessProvider"
    ).contains(this.authority)

fun Uri.isFromDropbox() = this.authority == "com.dropbox.android.FileCache"

/**
 * Unlike the exact checks, this matches any authority containing com.google, which includes those
 * accepted by isFromGooglePhotos and isFromGoogleDrive.
 */
fun Uri.isDocument() = this.authority != null && this.authority!!.contains("com.google")

fun Uri.isMediaDocument() =
    "com.android.providers.media.documents" == this.authority

fun Uri.isDownloadsDocument() =
    "com.android.providers.downloads.documents" == this.authority

fun Uri.isExternalStorageDocument() =
    "com.android.externalstorage.documents" == this.authority

/**
 * Resolves this Uri to a filesystem path, or to the path of a copy in the uploads cache when the
 * provider gives none, and returns null when neither works. A returned path may therefore point to
 * a cache copy rather than the original file.
 */
fun Uri.getPath(context: Context) : String?{

    // These stay null except in the media branch, so the plain content branch queries the Uri
    // without a filter.
    var selection: String? = null
    var selectionArgs: Array<String>? = null

    if (DocumentsContract.isDocumentUri(context, this)) {

        if (isExternalStorageDocument()) {
            val docId = DocumentsContract.getDocumentId(this)
            // A document id has the form type:rest. For example, primary:Download/a.pdf gives type
            // primary and the path <external storage>/Download/a.pdf, while any volume other than
            // primary gives null.
            val split = docId.split(":".toRegex()).toTypedArray()
            val type = split[0]

            return if ("primary".equals(type, ignoreCase = true)) {
                Environment.getExternalStorageDirectory().toString() + "/" + split[1]
            } else null

        } else if (isDownloadsDocument()) {
            return getPathFromDownloadsDirFile(this, context)

        } else if (isMediaDocument()) {
            val docId = DocumentsContract.getDocumentId(this)
            val split = docId.split(":".toRegex()).toTypedArray()
            val type = split[0]

            // Only image, video and audio ids map to a MediaStore table; any other type returns
            // null.
            val contentUri =
                when (type) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> null
                }

            // The part after the colon is the row id, so image:42 queries the images table for
            // _id=42.
            selection = "_id=?"
            selectionArgs = arrayOf(split[1])
            return if(contentUri != null)
                getDataColumn(contentUri, context.contentResolver, selection, selectionArgs)
            else null
        } else {
            // Documents from any other provider are copied into the uploads cache by
            // getRemoteDocument.
            return getRemoteDocument(this, context)
        }
    } else if ("content".equals(scheme, ignoreCase = true)) {

        val uri = this
        val resolver = context.contentResolver

        // A null DATA value and an exception from the query or the column lookup both lead to a
        // copy via getRemoteDocument.
        return try {
            getDataColumn(uri, resolver, selection, selectionArgs) ?: getRemoteDocument(uri, context)
        }catch (e: Exception){
            e.printStackTrace()

            val uri = this
            getRemoteDocument(uri, context)
        }
    } else if ("file".equals(scheme, ignoreCase = true)) {
        return path
    }

    return null
}

/**
 * Reads the DATA column of the first matching row. It returns null when the query returns null,
 * finds no rows, or holds a null value. getColumnIndexOrThrow throws IllegalArgumentException when
 * the column is absent, and handling that is left to the caller.
 */
private fun getDataColumn(
    uri: Uri,
    resolver: ContentResolver,
    selection: String?,
    selectionArgs: Array<String>?
): String? {

    var path: String? = null

    val projection = arrayOf(MediaStore.Files.FileColumns.DATA)

    resolver.query(uri, projection, selection, selectionArgs, null)
        ?.use {
            // The cursor is closed whether or not it has a first row.
            if (it.moveToFirst()) {
                path = it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
            }
        }
    return path
}

private fun getPathFromDownloadsDirFile(
    downloadUri: Uri,
    context: Context
): String? {

    val docId = DocumentsContract.getDocumentId(downloadUri)

    // raw: ids carry the path directly, so raw:/storage/emulated/0/Download/a.pdf gives
    // /storage/emulated/0/Download/a.pdf.
    if (docId != null && docId.startsWith("raw:")) {
        return docId.substring(4)
    }

    val contentUriPrefixesToTry = arrayOf(
        "content://downloads/public_downloads",
        "content://downloads/my_downloads"
    )
    for (contentUriPrefix in contentUriPrefixesToTry) {
        try {
            val contentUri = ContentUris.withAppendedId(
                Uri.parse(contentUriPrefix),
                java.lang.Long.valueOf(docId)
            )

            val path = getDataColumn(contentUri, context.contentResolver, null, null)
            if (path != null) {
                return path
            }
        } catch (e: Exception) {
            // Ignored, the next prefix is tried
        }

    }

    //we try to get file name using getFileName fun
    val fileName = getFileName(downloadUri, context)
    // The name from getFileName may be null when it is passed here, and if no File comes back the
    // function returns null.
    val cacheFile: File? = context.getUploadsCacheDir().generateFileName(fileName)

    //check and write file to cache
    if (cacheFile != null) {
        val uriToBeSaved = downloadUri
        val outputPath = cacheFile.absolutePath
        val destinationContentResolver = context.contentResolver
        // A copy that hit an IOException gives null, not the path of a partial file.
        return if (saveToPath(uriToBeSaved, destinationContentResolver, outputPath)) cacheFile.absolutePath else null
    }

    return null
}

/**
 * Copies inputUri's bytes to outputPath in 1024-byte chunks, overwriting any existing file because
 * append is false. It returns true only after the whole stream is written and flushed. A null
 * input stream reads as empty, so an empty file is written and true is returned. Only IOException
 * is caught; any other exception propagates after the finally block runs.
 */
private fun saveToPath(inputUri: Uri, outputContentResolver: ContentResolver, outputPath: String): Boolean {
    var bufferedInputStream: InputStream? = null
    var bufferedOutputStream: OutputStream? = null

    try {
        bufferedInputStream = outputContentResolver.openInputStream(inputUri)
        bufferedOutputStream = BufferedOutputStream(FileOutputStream(outputPath, false))
        val buf = ByteArray(1024)
        var read = bufferedInputStream?.read(buf) ?: -1

        while (read != -1) {
            bufferedOutputStream.write(buf, 0, read)
            read = bufferedInputStream?.read(buf) ?: -1
        }
        bufferedOutputStream.flush()
        return true
    } catch (e: IOException) {
        e.printStackTrace()

    } finally {
        try {
            bufferedInputStream?.close()
            bufferedOutputStream?.close()

        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
    return false
}

/**
 * Copies the Uri's content into the uploads cache under its DISPLAY_NAME and returns the copy's
 * path. A null cursor or an empty cursor throws on purpose to reach the catch, so any exception
 * ends in null, and a null input stream also returns null.
 */
private fun getRemoteDocument(uri: Uri, context: Context): String? {

    try {
        val cacheDir = context.getUploadsCacheDir()

        val returnCursor = context.contentResolver.query(
            uri,
            arrayOf(OpenableColumns.DISPLAY_NAME),
            null,
            null,
            null
        ) ?: throw Exception()

        returnCursor?.let {
            if (!it.moveToFirst()) {
                throw Exception()
            }
        }

        // Column 0 is DISPLAY_NAME, the only column in the projection. Any file of the same name
        // already in the cache is overwritten.
        val outputFile = File(cacheDir, returnCursor!!.getString(0).toLocalFileName())
        val inputStream = context.contentResolver.openInputStream(uri) ?: return null

        val outputStream = FileOutputStream(outputFile)
        val buffer = ByteArray(1024)

        while (true) {
            val read = inputStream.read(buffer)
            if (read == -1) break
            outputStream.write(buffer, 0, read)
        }

        inputStream.close()
        outputStream.close()

        returnCursor.close()

        return outputFile.path

    } catch (e: Exception) {
        e.printStackTrace()
    }

    return null
}

/**
 * Reduces a name to its final path segment: a/b/c.txt gives c.txt, and dir/ gives dir. Names whose
 * last segment is empty, "." or "..", such as "" or x/.., are rejected with IOException.
 */
private fun String.toLocalFileName(): String =
    File(this).name.takeUnless { it.isEmpty() || it == "." || it == ".." }
        ?: throw IOException("Invalid file name: $this")

/**
 * A null path equals only null, so null and "" differ. Trailing slashes also count, so /a and /a/
 * differ.
 */
fun String?.isSamePath(toPath: String?): Boolean {
    return when {
        // An empty path and "/" are treated as the same path
        this == "" && toPath == "/" -> true
        this == "/" && toPath == "" -> true
        else -> this == toPath
    }
}

/**
 * Reads the DATA column of the first row, or returns null when the query returns null or has no
 * rows. getColumnIndexOrThrow runs before the row check, so a cursor without that column throws
 * IllegalArgumentException even when it is empty.
 */
fun Uri.getRealPath(context: Context): String? {
    val res: String?
    val proj = arrayOf(MediaStore.Images.Media.DATA)
    val cursor = context.contentResolver.query(this, proj, null, null, null);
    if (cursor != null) {
        // An empty cursor has no row to read, and gives null.
        val hasRow = cursor.moveToFirst();
        val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        res = if (hasRow) cursor.getString(column_index) else null;
        cursor.close();
    } else {
        res = null
    }
    return res
}

/**
 * Tries three sources in order. First is the provider's DISPLAY_NAME, asked only when the resolver
 * reports a MIME type. Next is the last segment of the path from getPath, and last is
 * getFileNameFromPath on the Uri string. Because getPath can fall back to getRemoteDocument, this
 * name lookup may copy the content into the uploads cache.
 */
private fun getFileName(uri: Uri, context: Context): String? {
    var result: String? = null

    val cR = context.contentResolver
    val mimeType = cR.getType(uri)

    if (mimeType != null) {
        val cursor = context.contentResolver.query(uri,null,null,null,null)
        if (cursor != null) {
            val colIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
            // Without a DISPLAY_NAME column or a row there is no name here, and the ways below are
            // tried.
            if (cursor.moveToFirst() && colIndex != -1) {
                result = cursor.getString(colIndex)
            }
            cursor.close()
        }
        if(result != null){
            return result
        }
    }

    //alternative way to find file name (not for Downloads documents, whose path is looked up through this function)
    result = uri.takeUnless { it.isDownloadsDocument() }?.getPath(context)?.let { File(it).name }

    if (result == null) {
        result = uri.toString().getFileNameFromPath()
    }

    return result
}

/**
 * Maps the Uri's file name to a font resource and wraps it as a WebResourceResponse for a WebView.
 * It returns null when the Uri has no path or no such resource exists. The base name has its
 * hyphens removed and is lowercased, so /fonts/My-Font.ttf looks up the resource myfont.
 */
fun Uri.loadFontFromAssets(
    context: Context
): WebResourceResponse? {
    this.path?.let {
        val originalFontName = File(it).nameWithoutExtension
        val fixedFontName : String = originalFontName.replace("-", "")
        val lowercaseFontName = fixedFontName.lowercase(Locale.getDefault())
        // getIdentifier returns 0 when nothing matches, and openRawResource(0) then throws
        // Resources.NotFoundException, which is caught below.
        val resId: Int = context.resources.getIdentifier(lowercaseFontName, "font", context.packageName)
        try {
            val rawFont = context.resources.openRawResource(resId)
            try {
                Log.e("loadFontFromAssets", "Loading from assets: $lowercaseFontName")

                val headers = HashMap<String, String>()
                headers["Access-Control-Allow-Origin"] = "*"
                // 2629000 seconds is about 30.4 days.
                headers["Cache-Control"] = "max-age=2629000" // 30 days

                // rawFont is not closed here; it becomes the response body.
                return WebResourceResponse(
                    "font/opentype",
                    "UTF-8",
                    200,
                    "OK",
                    headers,
                    rawFont
                )
            } catch (e: IOException) {
                Log.e("loadFontFromAssets", "Error loading $rawFont from assets: ${e.message}")
                return null
            }
        } catch (e: Resources.NotFoundException) {
            Log.e("loadFontFromAssets", "Error loading %s from assets: $this")
            return null
        }
    }

    return null
}

/**
 * Only the start of the host is tested, so www2.a.com and wwwx.com also pass, and a null host
 * gives false.
 */
fun Uri.hasWwwSubdomain(): Boolean =
    this.host?.startsWith("www") == true

/**
 * When the resolver has no type, the extension in the Uri string is used, so .../photo.png gives
 * image/png, and a Uri with no extension gives null.
 */
fun Uri.mimeType(contentResolver: ContentResolver):String?{
    val mimeType = contentResolver.getType(this)
    return mimeType ?: MimeTypeMap.getSingleton()
        .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(this.toString()))
}

/**
 * Downloads this Uri through HttpURLConnection and writes the body to targetFile with writeTo,
 * returning targetFile, or null on IOException. A non-HTTP URL fails the cast with
 * ClassCastException, which is not caught. HttpURLConnection's inputStream throws IOException for
 * error statuses such as 404. The call does network I/O, so Android requires it off the main
 * thread.
 */
fun Uri.saveWebUriIntoFile(
    targetFile: File?
): File? {

    try {
        val inputStream = (URL(this.toString()).openConnection() as HttpURLConnection).apply {
            doInput = true
            connect()
        }.inputStream

        inputStream.writeTo(targetFile)

    } catch (e: IOException) {
        e.printStackTrace()
        return null
    }
    return targetFile
}
