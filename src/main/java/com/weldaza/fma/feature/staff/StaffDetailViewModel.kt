/*
 * Loads one staff entity through GetStaff and exposes derived LiveData for the title, subtitle and
 * body text, plus loading and error flags. loadStaff sets loading, runs the request in
 * viewModelScope, and on success posts the entity so that every derived value updates. On failure
 * it switches stateHolder to a no-network view or a refreshable error view and sets error. Loading
 * is cleared once the result has been handled.
 */
package com.weldaza.fma.feature.staff

import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weldaza.fma.core.functional.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.volley.NoConnectionError
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.functional.Result2 as Outcome
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.staff.domain.interactor.GetStaff
import com.weldaza.reformfittrainingclub.R
import app.emptyview.EmptyViewData
import app.model.StaffEntity
import emptystate.EmptyViewModelState
import kotlinx.coroutines.launch
import staff.StaffRequest as GetStaffParams

class StaffDetailViewModel(private val getStaff: GetStaff) : ViewModel() {

    val bodyText: LiveData<Spanned>
        get() = _bodyText

    /**
     * Configures the state that renders an empty screen with or without a message and refresh button.
     */
    val stateHolder = EmptyViewModelState()

    private val _result = MutableLiveData<StaffEntity>()

    val title: LiveData<String> = Transformations.map(_result, StateTransform())

    /**
     * The subtitle is the entity's imageUrl string, as TitleTransform returns it.
     */
    val subtitle: LiveData<String> = Transformations.map(_result, TitleTransform())

    private val _bodyText = Transformations.map(_result, BodyTextTransform())

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = Transformations.map(_loading, LoadingFlagMapper())

    private val _error = MutableLiveData(false)
    val error: LiveData<Boolean> = Transformations.map(_error, ReloadFlagMapper())


    fun loadStaff(staffId: Long, siteId: String) {
        // postValue hands the value to the main thread later, so observers see true after this
        // call returns.
        _loading.postValue(true)
        viewModelScope.launch {
            // The result is matched as Outcome Success or Failure, and any other subtype is
            // ignored.
            val result = SuspendComposeResult { getStaff(GetStaffParams(staffId, siteId)) }
            when (result) {
                is Outcome.Success -> _result.postValue(result.value)
                is Outcome.Failure -> {
                    val error = result.error
                    // The app's own no-network exception and Volley's NoConnectionError both count
                    // as offline, and other errors show the generic error with a refresh button.
                    if (error is NoNetworkException || error is NoConnectionError) {
                        stateHolder.showNoNetwork()
                    } else {
                        stateHolder.showEmptyState(
                            EmptyViewData(
                                header = R.string.class_detail_loading_error,
                                showRefreshButton = true
                            )
                        )
                    }
                    _error.postValue(true)
                }
                else -> Unit
            }
            // Runs after both success and failure, so the loading indicator stops either way.
            _loading.postValue(false)
        }
    }
}
