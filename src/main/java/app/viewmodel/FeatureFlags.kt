package app.viewmodel

import app.events.Event
import androidx.lifecycle.MutableLiveData

/**
 * Exposes one-shot events carrying three string values.
 */
interface FeatureFlags {
    /**
     * Each value comes wrapped in Event so only one observer acts on it.
     */
    fun getEvents(): MutableLiveData<Event<Triple<String, String, String>>>
}
