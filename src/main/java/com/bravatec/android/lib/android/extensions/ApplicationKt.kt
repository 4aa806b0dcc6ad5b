package com.bravatec.android.lib.android.extensions

import android.app.Application
import android.os.StrictMode

/**
 * Enable strict mode.
 */
fun Application.enableStrictMode() {
    // Replaces the VM policy for the whole process with the one built here: every check, logged.
    StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build())
}
