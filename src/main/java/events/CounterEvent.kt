package events

/**
 * Posted by PusherClient for each lead event: the pending-leads count and the lead it is about.
 */
data class CounterEvent(val count: Int, val leadId: String)
