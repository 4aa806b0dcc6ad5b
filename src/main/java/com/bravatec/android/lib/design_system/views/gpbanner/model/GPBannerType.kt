/*
 * Models a banner as either Default or an Alert carrying an alert style. valueOf turns stored
 * integers into one of these, falling back rather than failing on unknown input.
 */
package com.bravatec.android.lib.design_system.views.gpbanner.model

sealed class GPBannerType {

    object Default : GPBannerType()

    class Alert(val alertType: GPBannerAlertType) : GPBannerType()

    companion object {
        fun valueOf(type: Int, alertTypeValue: Int): GPBannerType =
            when (type) {
                // Only type 1 builds an Alert: an unknown alertTypeValue such as 7 becomes
                // Standard, and any other type, such as 0 or 5, gives Default.
                1 -> {
                    Alert(
                        alertType =
                            GPBannerAlertType.valueOf(alertTypeValue)
                                ?: GPBannerAlertType.Standard()
                    )
                }
                else -> Default
            }
    }
}
