package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.events.Event

/**
 * Holds the in-app push events (message, URL, id) that the push service posts and the main screen shows.
 */
class PushEvents : FeatureFlags {
    private val events = MutableLiveData<Event<Triple<String, String, String>>>()

    /**
     * The same LiveData is always returned, so the poster and the observers share one stream.
     */
    override fun getEvents(): MutableLiveData<Event<Triple<String, String, String>>> = events
}
