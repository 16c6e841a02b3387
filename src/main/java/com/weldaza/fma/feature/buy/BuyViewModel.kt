/*
 * Turns the buy screen's use cases into LiveData and callbacks. fetchCategories cancels any
 * earlier load, then collects the categories flow in viewModelScope. Loading goes true when
 * collection starts, and each emitted list or a failure clears loading and posts a success or an
 * error into categories. Selector visibility is mapped from the location mode flow, and the
 * autopay label reaches the caller through a callback.
 */
package com.weldaza.fma.feature.buy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import model.AutopayOption
import app.sync.ForceUpdateParam as CategoriesRequest

import com.weldaza.fma.core.data.remote.model.AutopaysLabel
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.feature.buy.domain.interactor.GetCategoriesWithContracts
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class BuyViewModel(
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getLocationMode: GetLocationMode,
    private val getCategoriesWithContracts: GetCategoriesWithContracts,
    private val getGymSettings: GetGymSettings,
) : ViewModel() {
    private val loadingFlag = MutableLiveData<Boolean>()

    val loading: LiveData<Boolean> = loadingFlag

    private val categoriesResult = MutableLiveData<Result<List<AutopayOption>>>()

    val categories: LiveData<Result<List<AutopayOption>>> = categoriesResult

    // The selector is shown only when the location mode is not "all locations"
    fun shouldShowLocationSelector(): LiveData<Boolean> =
        getLocationMode().map { mode -> !mode.isSingleLocation }.asLiveData()

    fun isLoggedIn(): Boolean = getUserLoginStatus.isAuthenticated()

    /** The load in flight: a new one replaces it, so an older answer can't land after the newer one. */
    private var categoriesLoad: Job? = null

    /**
     * forceRefresh is passed unchanged into the request; callers that omit it send false.
     */
    fun fetchCategories(forceRefresh: Boolean = false) {
        categoriesLoad?.cancel()
        categoriesLoad = getCategoriesWithContracts(CategoriesRequest(forceRefresh))
            .onStart { loadingFlag.postValue(true) }
            .catch {
                loadingFlag.postValue(false)
                categoriesResult.postValue(Result.error(it))
            }
            .onEach {
                loadingFlag.postValue(false)
                // A null list is posted as an empty success, so observers see an error only when
                // the flow fails.
                categoriesResult.postValue(Result.success(it.orEmpty()))
            }
            .launchIn(viewModelScope)
    }

    fun getAutopayLabel(onComplete: (AutopaysLabel) -> Unit) {
        viewModelScope.launch {
            // The callback runs inside viewModelScope; if the ViewModel is cleared first, it is
            // never called.
            onComplete(getGymSettings.asSuspending().autopayLabel)
        }
    }
}
