/*
 * Defines the three banner alert styles, each pairing a drawable resource id with a color resource
 * id. The styles are classes, not objects, so every valueOf call builds a fresh instance; compare
 * them by type, not by identity.
 */
package com.bravatec.android.lib.design_system.views.gpbanner.model

import com.bravatec.android.lib.design_system.R

sealed class GPBannerAlertType {

    abstract val icon: Int

    abstract val color: Int

    class Standard : GPBannerAlertType() {

        override val icon: Int = R.drawable.prism_ic_info

        override val color: Int =
            R.color.color_secondary_400
    }

    class Warning : GPBannerAlertType() {

        override val icon: Int = R.drawable.prism_ic_alert

        override val color: Int =
            R.color.color_orange_400
    }

    class Error : GPBannerAlertType() {

        override val icon: Int = R.drawable.prism_ic_circle_delete

        override val color: Int =
            R.color.color_error_400
    }

    companion object {
        /**
         * Maps 0 to Standard, 1 to Warning and 2 to Error; any other number returns null, which
         * GPBannerType.valueOf replaces with Standard.
         */
        fun valueOf(value: Int): GPBannerAlertType? {
            return when (value) {
                0 -> Standard()
                1 -> Warning()
                2 -> Error()
                else -> null
            }
        }
    }
}
