/*
 * Serves book-screen state to the UI as LiveData: subscriber tabs, a loading flag, schedule-filter
 * visibility and single-location mode. Every tab load goes through launchSubscriberTabs, which
 * cancels any running load and writes results into one StateFlow behind a shared LiveData. The two
 * boolean queries build a fresh LiveData per call and fall back to false on error.
 */
package com.weldaza.fma.feature.book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.composeResult
import com.weldaza.fma.feature.book.domain.interactor.GetSubscriberTabs
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import params.SubscriberTabsParams
import app.model.Tab
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class BookViewModel(
    private val subscriberTabs: GetSubscriberTabs,
    private val locationMode: GetLocationMode,
    private val gymSettings: GetGymSettings,
    private val userLoginStatus: GetUserLoginStatus
) : ViewModel() {

    private var subscriberTabsJob: Job? = null
    /**
     * Starts as a successful empty list, so observers get a value before any load finishes.
     */
    private val subscriberTabsState = MutableStateFlow<Result2<List<Tab>>>(
        Result2.success(emptyList())
    )
    private val subscriberTabsLiveData: LiveData<Result2<List<Tab>>> =
        subscriberTabsState.asLiveData(viewModelScope.coroutineContext)

    private fun launchSubscriberTabs(param: SubscriberTabsParams) {
        // Cancelling the previous load keeps a slower, older request from overwriting a newer
        // result.
        subscriberTabsJob?.cancel()
        subscriberTabsJob = subscriberTabs(param)
            .composeResult()
            .onEach {
                // Each result clears the flag, including error results that composeResult passes
                // through.
                loadingState.value = false
                subscriberTabsState.value = it
            }
            .onStart {
                loadingState.value = true
                emit(Result2.success(emptyList()))
            }
            .launchIn(viewModelScope)
    }

    fun refreshSubscriberTabs(isPullToRefresh: Boolean) {
        launchSubscriberTabs(SubscriberTabsParams(isPullToRefresh))
    }

    fun getScheduleFilterSetting(): LiveData<Boolean> {
        // True only when the gym setting enables the filter and the user is authenticated.
        return gymSettings()
            .map { gymSettings ->
                gymSettings.scheduleFilterVisible && userLoginStatus.isAuthenticated()
            }
            .catch { emit(false) }
            .asLiveData(viewModelScope.coroutineContext)
    }

    fun loadSubscriberTabs(): LiveData<Result2<List<Tab>>> {
        launchSubscriberTabs(
            SubscriberTabsParams()
        )
        // The same instance is returned on every call, so existing observers also see later
        // refreshes.
        return subscriberTabsLiveData
    }

    private val loadingState = MutableLiveData(false)
    val loading: LiveData<Boolean> = loadingState

    fun isSingleLocation(): LiveData<Boolean> = flow {
        // Only the first emitted mode is read, so later mode changes do not reach this LiveData.
        emit(locationMode().first())
    }.map { locationMode ->
        locationMode.isSingleLocation
    }.catch {
        emit(false)
    }.asLiveData(viewModelScope.coroutineContext)
}
