/*
 * Declares scanFiles, which takes a list of strings; implementations define the scanning.
 */
package com.bravatec.android.lib.android.managers

interface MediaScannerManager {
    fun scanFiles(list: List<String>)
}
