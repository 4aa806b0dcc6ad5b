/*
 * Exposes reload and new-lead LiveData channels; each emit posts a fresh Event wrapping an empty
 * string, so it can be called off the main thread.
 */
package app.network

import androidx.lifecycle.MutableLiveData
import app.events.Event

class UploadSignals {

    private val _reloadSignal = MutableLiveData<Event<Any>>()
    private val _newLeadSignal = MutableLiveData<Event<Any>>()

    val reloadSignal: MutableLiveData<Event<Any>>
        get() = _reloadSignal

    val newLeadSignal: MutableLiveData<Event<Any>>
        get() = _newLeadSignal

    fun emitReload() {
        _reloadSignal.postValue(Event(""))
    }

    fun emitNewLead() {
        _newLeadSignal.postValue(Event(""))
    }
}
