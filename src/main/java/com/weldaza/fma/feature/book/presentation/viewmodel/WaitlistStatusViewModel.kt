/*
 * Derives bookability and a status message resource from the last posted class entity's
 * bookability state.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.weldaza.reformfittrainingclub.R
import app.model.BookabilityState
import app.model.ClassEntity

class WaitlistStatusViewModel : ViewModel() {

    private val entity = MutableLiveData<ClassEntity>()

    /**
     * False once waitlisted or booked; every other state, including both waitlistable ones, allows
     * booking.
     */
    val canBook = entity.map {
        when (it.bookabilityState) {
            is BookabilityState.Waitlisted -> false
            is BookabilityState.Booked -> false
            else -> true
        }
    }

    /**
     * Starts as the empty message, so observers get a value before any entity arrives.
     */
    val messageResId: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        value = R.string.empty_message
        addSource(entity) {
            updateMessage(this, it)
        }
    }

    private fun updateMessage(
        messageResId: MediatorLiveData<Int>,
        it: ClassEntity
    ) {
        // Example: both waitlistable states map to the waitlisting message, Booked maps to the
        // booked message, and unlisted states fall back to the booking message.
        messageResId.setValue(
            when (it.bookabilityState) {
                is BookabilityState.WaitlistableFree, is BookabilityState.WaitlistablePaid -> R.string.waitlisting_for_user
                is BookabilityState.Waitlisted -> R.string.waitlisted_for_user
                is BookabilityState.Booked -> R.string.booked_for_user
                else -> R.string.booking_for_user
            }
        )
    }

    fun setEntity(entity: ClassEntity) {
        this.entity.postValue(entity)
    }
}
