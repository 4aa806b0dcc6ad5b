/*
 * Registers result launchers whose callbacks are all optional. The first function routes a started
 * activity's result by result code. The second hands any contract's output straight through.
 */
package com.bravatec.android.lib.android.extensions

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

fun ActivityResultCaller.observeActivityResult(
    onOk: ((ActivityResult) -> Unit)? = null,
    onCanceled: ((ActivityResult) -> Unit)? = null,
    onOther: ((ActivityResult) -> Unit)? = null
): ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> onOk?.invoke(result)
            // Any other result code, including a custom one, goes to onOther. A missing callback
            // silently drops the result.
            Activity.RESULT_CANCELED -> onCanceled?.invoke(result)
            else -> onOther?.invoke(result)
        }
    }

/**
 * Registration must happen before the caller reaches the started state, so call this during setup
 * and keep the returned launcher.
 */
fun <I, O> ActivityResultCaller.observeActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: ((O) -> Unit)? = null
): ActivityResultLauncher<I> = registerForActivityResult(contract) { onResult?.invoke(it) }
