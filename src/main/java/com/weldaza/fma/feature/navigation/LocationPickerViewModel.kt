/*
 * Backs a location picker. It loads one page of locations for display. When a gym is picked, it
 * runs application initialization for that location and publishes the resulting InitState. The two
 * paths are independent, and selection has no value until selectGymId's initialization returns.
 */
package com.weldaza.fma.feature.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationsPage
import com.weldaza.fma.feature.profile.domain.interactor.ClearLocationData
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import app.model.LocationEntity2
import kotlinx.coroutines.launch
import initialization.InitState
import navigation.LocationsPageParam as LocationsPageParams

class LocationPickerViewModel(
    private val clearLocationData: ClearLocationData,
    private val getWapLocations: GetLocationsPage,
    private val initializeApplicationData: InitializeApplicationData
) : ViewModel() {
    private val mutableSelection = MutableLiveData<InitState>()
    val selection: LiveData<InitState> = mutableSelection

    /**
     * The builder runs when the LiveData becomes active and loads with default page parameters. It
     * emits once, the Result2 produced by SuspendComposeResult.execute, so observers receive a
     * single value.
     */
    val locations: LiveData<Result2<List<LocationEntity2>>> = liveData {
        val result = SuspendComposeResult.execute {
            getWapLocations.loadLocationsPage(LocationsPageParams())
        }
        emit(result)
    }

    var selectedGymId: Long? = null


    /**
     * Each call launches its own initialization in viewModelScope, which is cancelled if the
     * ViewModel is cleared first. Overlapping calls leave selection with whichever result is
     * assigned last.
     */
    fun selectGymId(gymId: Long) {
        viewModelScope.launch {
            val result = initializeApplicationData(InitializeApplicationData.InitializeParams.WithSelectedLocation(gymId))
            mutableSelection.value = result
        }
    }

}
