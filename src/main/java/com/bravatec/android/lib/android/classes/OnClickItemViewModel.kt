package com.bravatec.android.lib.android.classes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * A ViewModel that connects the onclick on an item in the view with the view model.
 * It is recommended to use it when we want to get the action of the user on a recyclerview
 */
class OnClickItemViewModel<T : Any> : ViewModel() {

    /**
     * No replay and no buffer, so emit suspends until every current collector takes the item, and
     * items emitted while nothing collects are dropped.
     */
    private val _onClickData = MutableSharedFlow<T>()
    val onClickData: SharedFlow<T> = _onClickData

    /**
     * Triggers an event on the flow but it should always trigger the collector directly
     * since it is a hot flow.
     * @param item an instance of [T] that represents the item on which the user clicked.
     */
    fun selectItem(item: T) {
        // Launched because emit suspends and click handlers are not coroutines; once the ViewModel
        // is cleared the scope is cancelled and clicks are ignored.
        viewModelScope.launch {
            _onClickData.emit(item)
        }
    }
}
