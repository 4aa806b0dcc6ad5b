package com.bravatec.android.lib.android.managers

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat.checkSelfPermission
import androidx.fragment.app.Fragment
import com.bravatec.android.lib.android.classes.ContractData
import com.bravatec.android.lib.android.classes.Simple
import com.bravatec.android.lib.android.classes.SnackBarParams
import com.bravatec.android.lib.android.classes.WithAction
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import com.bravatec.android.lib.android.extensions.observeActivityResult

/**
 * Interface to implement on a fragment or activity that will check Permissions
 */
interface PermissionsManager {
    companion object {
        /**
         * From Tiramisu on, image access uses READ_MEDIA_IMAGES; older versions fall back to
         * WRITE_EXTERNAL_STORAGE.
         */
        val storagePermissionCompat: Array<String> by lazy {
            when {
                isTiramisuOrGreater() -> arrayOf(READ_MEDIA_IMAGES)
                else -> arrayOf(WRITE_EXTERNAL_STORAGE)
            }
        }

        val readContactsPermission: Array<String> by lazy {
            arrayOf(READ_CONTACTS)
        }
    }

    open class Tag

    val permissionContracts: List<ContractData>

    /**
     * Check if a specific permission is allowed
     *
     * @receiver Context to check the permissions
     * @param permissions Array with the permission to check
     *
     * @return true if the permission is granted, false otherwise
     */
    fun Context.checkPermission(permissions: Array<String>): Boolean {
        // Returns false at the first permission not granted, so an empty array counts as granted.
        permissions.forEach {
            when {
                checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED -> {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Check if the permission is granted and if is not it will open the dialog to ask for it
     *
     * @receiver Context to check the permission
     * @param tag Tag to identify the permission contract
     */
    fun Context.checkPermissions(tag: Tag) {
        // Only the first contract with a matching tag is used; if none matches, nothing happens.
        permissionContracts.firstOrNull { it.tag == tag }?.let {
            if (checkPermission(it.permissions)) {
                it.isGrantedCallback?.invoke()
            } else {
                // The contract is null when registration found no Fragment or ComponentActivity
                // owner, and then nothing is launched.
                it.contract?.launch(it.permissions)
            }
        }
    }

    /**
     * Checks if a rationale should be shown for any of the permissions
     *
     * @receiver The Activity or Fragment used to check the rationale
     * @param permission Array with all the permissions to check
     *
     * @return true if a rationale should be shown, false otherwise, null if the caller is neither an activity nor a fragment
     */
    fun ActivityResultCaller.checkRationale(permission: Array<String>): Boolean? {
        // The same rationale check is done for an activity or a fragment; any other caller yields
        // null, which the result handler treats as no decision.
        if (this is ComponentActivity) {
            return permission.any { shouldShowRequestPermissionRationale(it) }
        } else if (this is Fragment) {
            return permission.any { shouldShowRequestPermissionRationale(it) }
        }
        return null
    }

    /**
     * The contracts of the fragment or activity that is using the [PermissionsManager] interface
     *
     * @param isPermanentDenied Callback called when the permissions are permanently denied
     * @param isDenied Callback called when the permissions are denied
     * @param message Snackbar parameters passed to the snackbar callbacks when the permissions are permanently denied
     * @param grantedCallback Callback called when all the permissions are granted
     * @param simpleSnackbarCallback Callback called with the text of a [Simple] message
     * @param complexSnackbarCallback Callback called with the text of a [WithAction] message
     */
    fun Tag.getContractData(
        permissions: Array<String>,
        isPermanentDenied: (() -> Unit)? = null,
        isDenied: (() -> Unit)? = null,
        message: SnackBarParams? = null,
        grantedCallback: (() -> Unit)? = null,
        simpleSnackbarCallback: ((Int) -> Unit)? = null,
        complexSnackbarCallback: ((Int) -> Unit)? = null,
    ): ContractData {
        return ContractData(
            tag = this,
            isGrantedCallback = grantedCallback,
            isDeniedCallback = isDenied,
            isPermanentDeniedCallback = {
                message?.let {
                    when (it) {
                        is Simple -> {
                            simpleSnackbarCallback?.invoke(it.text)
                        }

                        is WithAction -> {
                            complexSnackbarCallback?.invoke(it.text)
                        }
                    }
                }
                isPermanentDenied?.invoke()
            },
            permissions = permissions,
        )
    }

    /**
     * Makes the permission contract available before the component containing it starts
     * By default the functionality of the contract is something like:
     * PermissionResult.Granted -> callback
     * PermissionResult.Denied, showRationale=true -> callback
     * PermissionResult.Denied, PermissionResult.showRationale = false -> callback
     *
     * @receiver the Fragment or Activity where the contract will be launched
     * @param list the list of permission contracts to register
     */
    fun ActivityResultCaller.preparePermissionsContract(
        list: List<ContractData>,
    ): List<ContractData> {
        list.forEach {
            // Registration needs a Fragment or ComponentActivity; with any other caller the
            // contract stays null.
            val owner: ActivityResultCaller? = (this as? Fragment) ?: (this as? ComponentActivity)
            it.contract = owner?.let { caller ->
                caller.observeActivityResult(
                    contract = ActivityResultContracts.RequestMultiplePermissions(),
                    onResult = { result ->
                        when {
                            // An empty result, as when the request is cancelled, is reported as a
                            // plain denial.
                            result.isEmpty() -> {
                                it.isDeniedCallback?.invoke()
                            }

                            // Granted only when every requested permission is true; a single
                            // refusal falls through to the rationale check.
                            result.all { (_, value) -> value == true } -> {
                                it.isGrantedCallback?.invoke()
                            }

                            else -> {
                                this@preparePermissionsContract.checkRationale(it.permissions)?.let { isDisclosureRequired ->
                                    when {
                                        // No rationale after a refusal is treated as permanent
                                        // denial, meaning the system will not show the request
                                        // dialog again.
                                        !isDisclosureRequired -> {
                                            it.isPermanentDeniedCallback?.invoke()
                                        }

                                        else -> {
                                            it.isDeniedCallback?.invoke()
                                        }
                                    }
                                }
                            }
                        }
                    },
                )
            }
        }
        // Returns the same list with contracts attached in place, so it can be assigned to
        // permissionContracts directly.
        return list
    }
}
