/*
 * Exposes one home-screen class entry as display-ready LiveData. setEntity posts a HomeClassEntity
 * into a private holder, and every public field is a map over it or over details, so they all
 * update together when a new entity arrives. requestClassDetails turns the current entity into a
 * ViewClassDetails event on actions.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.model.BookabilityStatus
import app.model.BookingStatus
import app.model.HomeClassEntity
import app.model.ScheduleSlot
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.home.presentation.SpotReservationState
import mapping.toReservationState
import com.weldaza.fma.util.DateFormatter
import dateformat.DateFormats

class ClassDetailViewModel2 : ViewModel() {

    private val entity = MutableLiveData<HomeClassEntity>()

    val title: LiveData<String> = entity.map { it.name }

    /**
     * A DateTimeRange is formatted from its start date-time, and a TbdDate from its start date
     * alone, both with the shared date format.
     */
    val scheduleText: LiveData<String> = entity.map {
        when (val date = it.date) {
            is ScheduleSlot.DateTimeRange -> DateFormatter.formatDateTime(date.startDateTime, DateFormats.dateFormat())
            is ScheduleSlot.TbdDate -> DateFormatter.formatDate(date.startDate, DateFormats.dateFormat())
        }
    }

    /**
     * Only DateTimeRange slots carry a time, so TbdDate slots give null here.
     */
    val secondaryText: LiveData<String?> = entity.map {
        when (val date = it.date) {
            is ScheduleSlot.DateTimeRange -> DateFormatter.formatTime(date.startDateTime, DateFormats.timeFormat())
            is ScheduleSlot.TbdDate -> null
        }
    }

    val isWaitlisted: LiveData<Boolean> = entity.map { it.contentFormat is BookingStatus.BookedStatus }

    val isCheckedIn: LiveData<Boolean> = entity.map { it.bookabilityStatus is BookabilityStatus.WaitlistedStatus }

    /**
     * Holds the waitlist position only while the bookability status is WaitlistedStatus; every
     * other status gives null.
     */
    val capacity: LiveData<Int?> = entity.map { classEntity ->
        val model = classEntity.bookabilityStatus

        when (model) {
            is BookabilityStatus.WaitlistedStatus -> model.waitlistPosition
            else -> null
        }
    }
    val isFull: LiveData<Boolean> = entity.map {
        it.bookabilityStatus is BookabilityStatus.Bookable
    }

    /**
     * The as? cast turns any reservation state other than Reserved into null, which makes
     * hasDetails false and detailText null.
     */
    val details: LiveData<SpotReservationState.Reserved?> = entity.map {
        it.spotReservation.toReservationState() as? SpotReservationState.Reserved
    }

    val detailText: LiveData<String?> = details.map { it?.iconUrl }

    val hasDetailText: LiveData<Boolean> = detailText.map { !it.isNullOrEmpty() }

    val hasDetails: LiveData<Boolean> = details.map { it != null }

    private val actionTrigger = SingleLiveEvent<ViewEvent>()
    val actions: LiveData<ViewEvent> = actionTrigger

    fun setEntity(entity: HomeClassEntity) {
        this.entity.postValue(entity)
    }

    /**
     * Reads entity.value, which setEntity's postValue fills only once the main thread runs the
     * posted update, so a call made right after setEntity can find null and emit nothing.
     */
    fun requestClassDetails() {
        this.entity.value?.run {
            actionTrigger.postValue(
                ViewEvent.ViewClassDetails(
                    classInstanceId,
                    location.siteId
                )
            )
        }
    }
}
