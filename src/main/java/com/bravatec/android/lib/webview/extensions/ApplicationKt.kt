/*
 * Before any WebView starts, checks whether the process's WebView data directory lock file is held
 * elsewhere and, if so, deletes and recreates it. Processes other than the main one first get
 * their own directory suffix, so the checked path matches the one WebView will use. Every failure
 * is printed and swallowed.
 */
package com.bravatec.android.lib.webview.extensions

import android.app.Application
import android.content.Context
import android.webkit.WebView
import java.io.File
import java.io.RandomAccessFile

fun Context.fixWebViewDataDirLock() {
    try {
        // Processes other than the main one get their own WebView data directory suffix
        val suffix: String =
            Application.getProcessName()?.takeIf { it != packageName }?.let { processName ->
                val processPrefix = processName.ifEmpty { packageName.orEmpty() }
                // Must run before any WebView is created in this process, since
                // setDataDirectorySuffix throws otherwise; the outer catch absorbs that.
                WebView.setDataDirectorySuffix(processPrefix)
                "_$processPrefix"
            } ?: ""
        val webViewDataDir = File(dataDir.absolutePath + "/app_webview" + suffix)
        val lockFile = File(webViewDataDir, "webview_data.lock")
            .takeIf { it.exists() }
        lockFile?.let {
            try {
                RandomAccessFile(lockFile, "rw").channel.use { channel ->
                    val lock = channel?.tryLock()
                    // A successful tryLock means no other process holds the file, so the lock is
                    // released at once.
                    if (lock != null) {
                        lock.close()
                    } else {
                        // Lock failed, remove lock file
                        createWebViewLockFile(it, it.delete())
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // The lockFile must be there
                createWebViewLockFile(it, lockFile?.takeIf { it.exists() }?.delete() ?: false)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Recreates the file only when the preceding delete succeeded and the file is now absent.
 */
private fun createWebViewLockFile(file: File, create: Boolean) {
    try {
        if (create && !file.exists()) file.createNewFile()
    } catch (ex: Throwable) {
        ex.printStackTrace()
    }
}
