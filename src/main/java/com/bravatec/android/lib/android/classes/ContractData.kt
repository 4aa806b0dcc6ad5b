package com.bravatec.android.lib.android.classes

import androidx.activity.result.ActivityResultLauncher
import com.bravatec.android.lib.android.managers.PermissionsManager

/**
 * A permission request of a [PermissionsManager]: its permissions, callbacks and registered launcher.
 */
data class ContractData(
    val tag: PermissionsManager.Tag,
    val permissions: Array<String>,
    val isGrantedCallback: (() -> Unit)? = null,
    val isDeniedCallback: (() -> Unit)? = null,
    val isPermanentDeniedCallback: (() -> Unit)? = null
) {
    /**
     * Null until the launcher is registered. Declared outside the constructor, so equals, hashCode
     * and copy ignore it. Also, permissions, as an array, compares by reference.
     */
    var contract: ActivityResultLauncher<Array<String>>? = null
}
