/*
 * Maps a file's extension to a MIME type string through a fixed enum table, giving null for any
 * extension the table lacks.
 */
package com.bravatec.android.lib.base.interfaces

import java.io.File

interface MimeTypeManager {
    fun File.getToMimeType(): String? {
        // Takes everything after the last dot in the whole path: "/a/b.tar.gz" gives "gz", and a
        // path with no dot gives the whole path, since -1 + 1 is 0.
        val extension = path.substring(path.lastIndexOf(".") + 1)
        return MimeType.extensionOf(extension)?.value
    }

    enum class MimeType(val extension: String, val value: String) {
        AVI("avi", "video/x-msvideo"),
        BMP("bmp", "image/bmp"),
        DOC("doc", "application/msword"),
        DOCX("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
        GIF("gif", "image/gif"),
        HTM("htm", "text/html"),
        HTML("html", "text/html"),
        JPEG("jpeg", "image/jpeg"),
        JPG("jpg", "image/jpeg"),
        MP4("mp4", "video/mp4"),
        PDF("pdf", "application/pdf"),
        PNG("png", "image/png"),
        PPT("ppt", "application/vnd.ms-powerpoint"),
        PPTX("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
        TIF("tif", "image/tiff"),
        TIFF("tiff", "image/tiff"),
        TXT("txt", "text/plain"),
        XLS("xls", "application/vnd.ms-excel"),
        XLSX("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");

        companion object {
            fun extensionOf(extension: String): MimeType? {
                // The match is exact and case-sensitive, so "JPG" finds nothing; several
                // extensions, such as jpg and jpeg, share one value.
                return values().firstOrNull { it.extension == extension }
            }
        }
    }
}
