package com.bravatec.android.lib.base.extensions

import java.io.File

/**
 * Delete a File or a Folder ([File.isDirectory]).
 */
internal fun File.deleteFile() {
    // Returns at once; deletion runs on a new background thread and failures only print a stack
    // trace.
    if (exists())
        Thread {
            try {
                if (isDirectory) {
                    if (list()?.size == 0)
                        delete()
                    else {
                        // Children are removed on this thread, so the check below finds the
                        // folder empty.
                        list()?.let { files ->
                            for (file in files) {
                                val deleteFile = File(this, file)
                                deleteFile.deleteRecursively()
                            }
                        }

                        if (list()?.size == 0)
                            delete()
                    }
                } else delete()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }.start()
}

/**
 * Util function to retrieve the file name of the File.
 */
internal val File.fileName
    get() = path.substring(path.lastIndexOf("/").plus(1))

/**
 * Rename the file ([File.extension]) associated with this object.
 *
 * @return Returns a [File] object that has been renamed.
 */
internal fun File.rename(newName: String): File {
    // Keeps the old extension: "a.txt" renamed to "b" becomes "b.txt".
    val file: File = File(parent, if (extension.isEmpty()) newName else "$newName.$extension")
    // The rename result is ignored, so the returned File may not exist if the rename failed.
    renameTo(file)
    return file
}
