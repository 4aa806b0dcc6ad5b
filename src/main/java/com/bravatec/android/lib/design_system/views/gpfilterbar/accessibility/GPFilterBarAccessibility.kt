package com.bravatec.android.lib.design_system.views.gpfilterbar.accessibility

/**
 * The words read before each chip's title by accessibility services.
 */
interface GPFilterBarAccessibility {
    /**
     * A var, so the host screen can change the prefix after creation.
     */
    var itemAccessibilityPrefix: String
}
