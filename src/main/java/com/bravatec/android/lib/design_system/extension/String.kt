package com.bravatec.android.lib.design_system.extension

import android.content.Context

/**
 * Return resource drawable id from resources with String value
 */
public fun String.getResourceFromDrawable(context: Context) = this.getResourceId(context, "drawable")

private fun String.getResourceId(
    context: Context,
    type: String,
) = try {
    // The dots are escaped, so only ".png", ".jpg" and ".jpeg" are removed.
    val resName = this.replace(Regex("\\.png|\\.jpg|\\.jpeg"), "").replace("-", "_")
    context.resources.getIdentifier(
        resName,
        type,
        context.packageName,
    )
} catch (e: Throwable) {
    e.printStackTrace()
    0
}

/**
 * Turn a file name into a resource name: drop the image extension and replace "-" with "_"
 */
public fun String?.getResourceName(): String =
    try {
        // A null receiver gives "", which getIdentifier resolves to 0.
        this?.replace(".png", "")
            ?.replace(".jpg", "")
            ?.replace(".jpeg", "")
            ?.replace("-", "_")
            .orEmpty()
    } catch (e: Throwable) {
        e.printStackTrace()
        ""
    }
