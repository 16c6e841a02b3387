/*
 * Supplies the quick picker with its location list, gym selection and favorite toggling.
 * fetchLocations collects a flow from GetQuickPickerLocations into locations. selectLocation
 * returns a fresh LiveData per call that runs SelectGym and logs started, then failed or
 * completed. Both of these write the shared loading flag, so whichever finishes last decides its
 * value. updateLocationFavorite fires its request and reports nothing back.
 */
package com.weldaza.fma.views.fragments.dialogs.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import analytics2.Analytics
import analytics.AnalyticsScreen
import analytics.AnalyticsSection
import app.analytics.event.ActionNames
import app.analytics.event.StatusNames
import app.model.LocationEntity2 as LocationEntity
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.composeResult
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.navigation.domain.interactor.SelectGym
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import models.QuickPickerLocations
import models.SubscriberClientState as UserSelectionAdapter
import navigation.FavoriteLocationParam
import gym.SelectGymParam

class QuickPickerViewModel(
    private val getQuickPickerLocations: GetQuickPickerLocations,
    private val updateLocationFavoriteStatus: UpdateLocationFavoriteStatus,
    private val selectGym: SelectGym,
) : ViewModel() {
    /**
     * Starts false and is written by both fetchLocations and selectLocation, so it does not track
     * one operation alone.
     */
    private val loadingState = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> = loadingState

    private val locationsResult = MutableLiveData<Result<QuickPickerLocations>>()
    val locations: LiveData<Result<QuickPickerLocations>> = locationsResult

    private fun sendLocationAnalytics(resource: String?, status: String) {
        Analytics.logEvent(
            AnalyticsScreen.QuickPicker,
            resource,
            AnalyticsSection.Breadcrumb,
            ActionNames.select,
            status,
        )
    }

    /**
     * Each call starts another collector in viewModelScope, and nothing cancels earlier ones, so
     * two calls mean two collectors writing the same LiveData; all are cancelled when the view
     * model is cleared.
     */
    fun fetchLocations() {
        getQuickPickerLocations
            .flow()
            .onStart { loadingState.value = true }
            .composeResult()
            .onEach {
                // Every emission of the flow replaces the previous result and clears loading, so
                // later emissions update the list without setting loading back to true.
                locationsResult.value = it
                loadingState.value = false
            }.launchIn(viewModelScope)
    }

    fun selectLocation(
        location: LocationEntity,
        breadcrumbRegion: String?,
    ): LiveData<Result<UserSelectionAdapter>> =
        liveData {
            sendLocationAnalytics(breadcrumbRegion, StatusNames.started)
            loadingState.value = true
            val selectGymResult =
                SuspendComposeResult.result {
                    selectGym(SelectGymParam(location.id))
                }
            loadingState.value = false
            // Failure and Success are the two cases handled, and the same breadcrumbRegion,
            // possibly null, is passed as the resource for started and for the outcome.
            when (selectGymResult) {
                is Result.Failure -> sendLocationAnalytics(breadcrumbRegion, StatusNames.failed)
                is Result.Success -> sendLocationAnalytics(breadcrumbRegion, StatusNames.completed)
            }
            emit(selectGymResult)
        }

    fun updateLocationFavorite(
        location: LocationEntity,
        isFavorited: Boolean,
    ) {
        val statusRequest = FavoriteLocationParam(location.id, isFavorited)
        // The launch is not tied to viewModelScope, so the request keeps running after the view
        // model is cleared, and its result is ignored.
        GlobalScope.launch {
            updateLocationFavoriteStatus(statusRequest)
        }
    }
}
