/*
 * Holds the upcoming-classes home item and builds one ClassDetailViewModel2 per class. It forwards
 * each child's actions into navigationEvents, so consumers observe child events through one
 * stream. requestRefresh emits true on refreshEvents, and hasClasses mirrors the item's
 * hasMoreClasses flag.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.model.HomeItem
import com.weldaza.fma.core.functional.EventLiveData
import com.weldaza.fma.core.functional.SingleLiveEvent

class UpcomingClassesViewModel : ViewModel() {

    private val upcomingClassesData = MutableLiveData<HomeItem.UpcomingClasses>()

    val upcomingClasses: LiveData<HomeItem.UpcomingClasses> = upcomingClassesData

    val hasClasses: LiveData<Boolean> = upcomingClasses.map { it.hasMoreClasses }

    /**
     * Each new upcoming item rebuilds every child view model and adds its actions as another
     * source. The lambda runs only on emission, after navigationEvent below has been initialized.
     */
    val classItems: LiveData<List<ClassDetailViewModel2>> = upcomingClasses.map { upcoming ->
        upcoming.classes.map { entity ->
            ClassDetailViewModel2().apply {
                setEntity(entity)
                navigationEvent.addSource(actions) {
                    navigationEvent.postValue(it)
                }
            }
        }
    }

    private val refreshTrigger = SingleLiveEvent<Boolean>()
    val refreshEvents: LiveData<Boolean> = refreshTrigger

    // Navigation events
    private val navigationEvent = EventLiveData<ViewEvent>()
    val navigationEvents: LiveData<ViewEvent> = navigationEvent

    fun setUpcomingClasses(upcomingClasses: HomeItem.UpcomingClasses) {
        upcomingClassesData.postValue(upcomingClasses)
    }

    fun requestRefresh() {
        refreshTrigger.postValue(true)
    }
}
