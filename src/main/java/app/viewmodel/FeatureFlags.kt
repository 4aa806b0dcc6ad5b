package app.viewmodel

import app.events.Event
import androidx.lifecycle.MutableLiveData as w_2

/**
 * Exposes one-shot events carrying three string values.
 */
interface FeatureFlags {
    /**
     * Each value comes wrapped in Event so only one observer acts on it.
     */
    fun getEvents(): w_2<Event<Triple<String, String, String>>>
}
