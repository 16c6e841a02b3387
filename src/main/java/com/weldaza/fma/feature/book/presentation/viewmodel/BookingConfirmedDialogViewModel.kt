/*
 * Backs a booking-confirmed dialog by holding the booked class, the dialog's visibility and a
 * result-code stream as LiveData, exposed read-only. setBookedClass must take effect before an
 * add-to-calendar block runs, since that block reads the stored class and fails without it.
 * Calendar listing and calendar insertion run in viewModelScope and report back through the
 * callback type aliases at the end of the file.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.booking.ui.UserSelectionAdapter
import app.request.CalendarRequest
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.feature.book.domain.interactor.AddClassesToCalendar
import com.weldaza.fma.feature.book.domain.interactor.GetClassesInteractor
import com.weldaza.fma.feature.familyaccounts.domain.interactor.HasRelatedUsers
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityName
import app.model.UserCalendarEntity
import kotlinx.coroutines.launch
import app.booking.mapper.toDomain

class BookingConfirmedDialogViewModel(
    private val getUserCalendars: GetClassesInteractor,
    private val addClassesToCalendar: AddClassesToCalendar,
    private val hasRelatedUsers: HasRelatedUsers,
    private val getIdentityUserFirstName: GetSelectedUserIdentityName
) : ViewModel() {

    private val bookedClassState = MutableLiveData<UserSelectionAdapter>()
    /**
     * Derived view that emits the class name each time a new booked class is posted, and stays
     * empty until then.
     */
    private val bookedClassName: LiveData<String> = bookedClassState.map { it.className }
    private val dialogVisibleState = MutableLiveData(true)
    private val dialogVisible: LiveData<Boolean> = dialogVisibleState
    private val resultCodeEvent = SingleLiveEvent<Int>()
    private val resultCodeLiveData: LiveData<Int> = resultCodeEvent

    fun getResultCodeLiveData(): LiveData<Int> = resultCodeLiveData

    fun cancelAddToCalendar() {
        // Cancel (-1) and failure (-2) share one stream, so observers tell the outcomes apart by
        // value.
        resultCodeEvent.postValue(-1)
    }

    fun addToCalendar(calendarId: Long, callback: AddToCalendarCallback) {
        viewModelScope.launch {
            // A first name is looked up only when related users exist; otherwise the request
            // carries null.
            val userFirstName = if (hasRelatedUsers()) {
                getIdentityUserFirstName()
            } else {
                null
            }
            callback.invoke(
                SuspendComposeResult {
                    // Reads the class stored by setBookedClass; because that uses postValue, the
                    // class is seen here only after the main thread applies it, and a missing
                    // class raises IllegalStateException.
                    val bookedClass = bookedClassState.value
                        ?: error("Class data is null")

                    val request = CalendarRequest(
                        calendarId,
                        listOf(bookedClass.toDomain()),
                        userFirstName
                    )
                    // True when the interactor returns at least one entry; an empty list maps to
                    // false.
                    addClassesToCalendar(request).isNotEmpty()
                }
            )
        }
    }

    fun reportAddToCalendarFailed() {
        resultCodeEvent.postValue(-2)
    }

    fun getCalendars(callback: UserCalendarsCallback) {
        viewModelScope.launch {
            callback(getUserCalendars())
        }
    }

    fun getBookedClassName(): LiveData<String> = bookedClassName

    fun getDialogVisible(): LiveData<Boolean> = dialogVisible

    fun setBookedClass(bookedClass: UserSelectionAdapter) {
        bookedClassState.postValue(bookedClass)
    }

    fun setDialogVisibleState(newState: Boolean) {
        dialogVisibleState.postValue(newState)
    }
}

typealias AddToCalendarCallback = (Result2<Boolean>) -> Unit

typealias UserCalendarsCallback = (List<UserCalendarEntity>) -> Unit
