package com.bravatec.android.lib.design_system.views.gptoast.model

/**
 * The toast's action: its label and what a tap on it does.
 */
class GPToastAction(val text: String, val onActionClicked: () -> Unit)
