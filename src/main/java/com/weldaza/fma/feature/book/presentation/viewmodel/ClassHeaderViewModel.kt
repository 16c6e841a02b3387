/*
 * Turns a posted class entity, class settings and an enrollment flag into display text and
 * visibility flags for a class header. Callers push inputs through the setters. Mapped LiveData
 * derive the title, date, time, duration, room and capacity. Three MediatorLiveData combine
 * several sources, each keeping the latest seen values in local variables captured by its init
 * block. Adding to a calendar runs in viewModelScope and reports back through a callback.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.book.domain.interactor.AddClassesToCalendar
import com.weldaza.fma.feature.book.domain.interactor.GetClassesInteractor
import com.weldaza.fma.feature.familyaccounts.domain.interactor.HasRelatedUsers
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityName

import app.model.ScheduleSlot as ClassDateTime
import app.model.ClassEntity
import app.model.RoomSelection
import app.model.UserCalendarEntity
import app.request.CalendarRequest
import app.model.BookabilityState
import app.booking.settings.ClassSettings

import dateformat.DateFormats.dateFormatter as datePattern
import com.weldaza.fma.util.DateFormatter.formatDate
import com.weldaza.fma.util.DateFormatter.formatDateTime
import util.time.formatDuration
import com.weldaza.fma.util.DateFormatter.formatTime

import kotlinx.coroutines.launch
import java.time.temporal.ChronoUnit

/**
 * The mediator behind showAddToCalendar also observes sharedCalendarEnabled, so its value gates
 * every true result of that flag.
 */
class ClassHeaderViewModel(
    private val sharedCalendarEnabled: MediatorLiveData<Boolean>,
    private val getUserCalendars: GetClassesInteractor,
    private val addClassesToCalendar: AddClassesToCalendar,
    private val hasRelatedUsers: HasRelatedUsers,
    private val getIdentityUserFirstName: GetSelectedUserIdentityName,
) : ViewModel() {
    private val classEntityData = MutableLiveData<ClassEntity>()
    private val isEnrollmentData = MutableLiveData<Boolean>()
    private val settingsData = MutableLiveData<ClassSettings>()

    private val calendarAddedEvent = SingleLiveEvent<Boolean>()
    val calendarAdded: LiveData<Boolean> = calendarAddedEvent

    val title: LiveData<String> = classEntityData.map { it.name }

    val dateText: LiveData<String> = classEntityData.map { getDateText(it.dateTime) }

    val timeText: LiveData<String> = classEntityData.map { getTimeText(it.dateTime) }

    val durationText: LiveData<String> = classEntityData.map { getDurationText(it.dateTime) }

    val roomName: LiveData<String> = classEntityData.map { getRoomName(it.resource) }

    val capacity: LiveData<Int> = classEntityData.map { getCapacity(it.bookabilityState) }

    /**
     * Only the Booked state counts; waitlisted or bookable classes map to false.
     */
    val isBooked: LiveData<Boolean> = classEntityData.map { it: ClassEntity ->
        it.bookabilityState is BookabilityState.Booked
    }

    /**
     * True only when both class booking and enrollment booking are enabled in the settings.
     */
    val calendarEnabled: LiveData<Boolean> = settingsData.map { it.enableClassBooking && it.enableEnrollmentBooking }

    val showRoom: MediatorLiveData<Boolean> = MediatorLiveData()

    val showCapacity: MediatorLiveData<Boolean> = MediatorLiveData()

    val showAddToCalendar: MediatorLiveData<Boolean> = MediatorLiveData()

    /**
     * postValue delivers on the main thread later, so a value read right after this call, as
     * addToCalendar does, may still be the previous entity.
     */
    fun setClassEntity(entity: ClassEntity) = classEntityData.postValue(entity)

    fun setSettings(entity: ClassSettings) = settingsData.postValue(entity)

    fun setIsEnrollment(isEnrollment: Boolean) = isEnrollmentData.postValue(isEnrollment)

    fun onCalendarAdded() = calendarAddedEvent.postValue(true)

    fun addToCalendar(
        calendarId: Long,
        callback: (Result2<Boolean>) -> Unit,
    ) {
        viewModelScope.launch {
            // The name is resolved only when the user has related users; otherwise the request
            // carries null.
            val calendarName: String? =
                if (hasRelatedUsers()) {
                    getIdentityUserFirstName()
                } else {
                    null
                }
            val result =
                SuspendComposeResult.compose {
                    // If no entity has been posted yet, listOfNotNull sends an empty list. The
                    // result is true when the interactor returns a non-empty collection.
                    addClassesToCalendar(
                        CalendarRequest(calendarId, listOfNotNull(classEntityData.value), calendarName),
                    ).isNotEmpty()
                }
            // The coroutine belongs to viewModelScope, so if the ViewModel is cleared before the
            // work finishes, the callback is never invoked.
            callback(result)
        }
    }

    fun getCalendars(callback: (List<UserCalendarEntity>) -> Unit) {
        // The callback runs only if the scope is still active when getUserCalendars returns.
        viewModelScope.launch { callback(getUserCalendars()) }
    }

    /**
     * A TbdDate shows only its start date, while a DateTimeRange formats its start date-time; both
     * use the same pattern.
     */
    private fun getDateText(date: ClassDateTime): String =
        when (date) {
            is ClassDateTime.TbdDate -> {
                formatDate(date.startDate, datePattern())
            }
            is ClassDateTime.DateTimeRange -> {
                formatDateTime(date.startDateTime, datePattern())
            }
        }

    /**
     * Classes without a fixed time show the literal TBD instead of a start time.
     */
    private fun getTimeText(time: ClassDateTime): String =
        when (time) {
            is ClassDateTime.TbdDate -> {
                "TBD"
            }
            is ClassDateTime.DateTimeRange -> {
                formatTime(time.startDateTime)
            }
        }

    /**
     * Duration is measured in whole seconds. For example, 10:00 to 11:30 gives 5400 seconds, which
     * is formatted and wrapped in parentheses. A TbdDate yields an empty string.
     */
    private fun getDurationText(range: ClassDateTime): String =
        when (range) {
            is ClassDateTime.DateTimeRange -> {
                "(${formatDuration(ChronoUnit.SECONDS.between(range.startDateTime, range.endDateTime))})"
            }
            else -> {
                ""
            }
        }

    /**
     * Any selection other than a concrete Room yields an empty name.
     */
    private fun getRoomName(resource: RoomSelection): String =
        when (resource) {
            is RoomSelection.Room -> resource.name
            else -> ""
        }

    /**
     * States without a spots count, such as Booked, report 0.
     */
    private fun getCapacity(bookability: BookabilityState): Int =
        when (bookability) {
            is BookabilityState.Unavailable -> bookability.spotsAvailable
            is BookabilityState.Bookable -> bookability.spotsAvailable
            is BookabilityState.Full -> bookability.spotsAvailable
            else -> 0
        }

    init {
        // Both captured flags start false, so showRoom stays false until both settings and entity
        // have emitted and both allow it.
        var showClassRoom = false
        var hasAssignedRoom = false
        fun shouldShowRoom() = showClassRoom && hasAssignedRoom
        showRoom.addSource(this@ClassHeaderViewModel.settingsData) {
            showClassRoom = it.showClassRoom
            showRoom.value = shouldShowRoom()
        }
        showRoom.addSource(this@ClassHeaderViewModel.classEntityData) {
            hasAssignedRoom = it.resource !is RoomSelection.NoRoom
            showRoom.value = shouldShowRoom()
        }
    }

    init {
        var showClassCapacity = false
        var isBookable = false
        var classCapacity = 0
        // The capacity flag requires all three conditions. For example, showClassCapacity true, a
        // Bookable state and capacity 20 give true, while capacity 0 gives false. It checks the
        // entity's capacity field, not the spots shown by getCapacity.
        fun shouldShowCapacity() = showClassCapacity && isBookable && classCapacity > 0
        showCapacity.addSource(this@ClassHeaderViewModel.settingsData) {
            showClassCapacity = it.showClassCapacity
            showCapacity.value = shouldShowCapacity()
        }
        showCapacity.addSource(this@ClassHeaderViewModel.classEntityData) {
            classCapacity = it.capacity
            isBookable = it.bookabilityState is BookabilityState.Bookable || it.bookabilityState is BookabilityState.WaitlistOpen
            showCapacity.value = shouldShowCapacity()
        }
    }

    init {
        var classBooked = false
        var isEnrollment = false
        var classBooking = false
        var enrollmentBooking = false
        var addCalendarEnabled = false
        // A booked class follows addCalendarEnabled. So does a non-enrollment class whose class
        // booking is disabled, or an enrollment whose enrollment booking is disabled. All other
        // cases give false; for example, an unbooked non-enrollment class with class booking
        // enabled gives false.
        fun canAddToCalendar() =
            if (classBooked ||
                (isEnrollment.not() && classBooking.not() ||
                        (isEnrollment && enrollmentBooking.not()))
            ) {
                addCalendarEnabled
            } else {
                false
            }
        showAddToCalendar.addSource(this@ClassHeaderViewModel.classEntityData) {
            // The safe call treats a null entity as not booked.
            classBooked = it?.bookabilityState is BookabilityState.Booked
            showAddToCalendar.value = canAddToCalendar()
        }
        showAddToCalendar.addSource(this@ClassHeaderViewModel.isEnrollmentData) {
            isEnrollment = it
            showAddToCalendar.value = canAddToCalendar()
        }
        showAddToCalendar.addSource(this@ClassHeaderViewModel.settingsData) {
            classBooking = it.enableClassBooking
            enrollmentBooking = it.enableEnrollmentBooking
            showAddToCalendar.value = canAddToCalendar()
        }
        showAddToCalendar.addSource(sharedCalendarEnabled) { isCalendarEnabled ->
            addCalendarEnabled = isCalendarEnabled
            showAddToCalendar.value = canAddToCalendar()
        }
    }

    companion object
}
