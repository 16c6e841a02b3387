/*
 * Books an enrollment on request and reports the outcome through a listener rather than LiveData.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pos.checkout.EnrollmentContract
import com.weldaza.fma.feature.familyaccounts.domain.interactor.BookEnrollment
import com.weldaza.fma.model.ClassSchedule
import kotlinx.coroutines.launch
import app.booking.params.EnrollmentRequest

class ScheduleEnrollmentDetailViewModel(
    private val bookEnrollment: BookEnrollment
) : ViewModel() {

    fun enrollInClass(classSchedule: ClassSchedule, listener: EnrollmentContract.Listener) {
        // Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared, and
        // callbacks run on the main thread.
        viewModelScope.launch {
            try {
                // The schedule id is sent as a string, and any thrown exception goes to onError.
                val enrollment = bookEnrollment(EnrollmentRequest(classSchedule.id.toString()))
                listener.onEnrolled(classSchedule, enrollment)
            } catch (e: Exception) {
                listener.onError(e)
            }
        }
    }
}
