package streams

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Copies this stream into [file] and closes both; nothing is written when [file] is null.
 */
fun InputStream.writeTo(file: File?) {
    // The input is closed even when file is null or the copy throws.
    use { input -> file?.let { FileOutputStream(it).use { output -> input.copyTo(output) } } }
}
