/*
 * A view model keeps one instance. showEmptyState, showNoNetwork and clear post a new value for
 * state. requestRefresh, which the empty screen's button calls, sets state to null and sets
 * refreshRequested to true.
 */
package emptystate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.emptyview.EmptyViewData
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.reformfittrainingclub.R

/** What an empty screen shows (null: nothing), and the refresh its button asks for. */
class EmptyViewModelState {
    private val _state = MutableLiveData<EmptyViewData?>()
    val state: LiveData<EmptyViewData?> = _state

    private val _refreshRequested = SingleLiveEvent<Boolean>()
    val refreshRequested: LiveData<Boolean> = _refreshRequested

    fun showEmptyState(data: EmptyViewData) = _state.postValue(data)

    fun clear() = _state.postValue(null)

    fun showNoNetwork() = showEmptyState(
        EmptyViewData(header = R.string.generic_error_message_network_unavailable, showRefreshButton = true)
    )

    /**
     * Uses setValue, unlike the posting methods above, so it must run on the main thread.
     */
    fun requestRefresh() {
        _state.value = null
        _refreshRequested.value = true
    }
}
