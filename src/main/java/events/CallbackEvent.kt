package events

/**
 * Posted by PusherClient for each lead event that carries a script for the tabs' web views.
 */
data class CallbackEvent(val script: String, val leadId: String)
