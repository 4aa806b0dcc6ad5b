package app.leads

/**
 * The leads service the main screen and the web tabs are given; they call nothing on it yet.
 */
class LeadService
