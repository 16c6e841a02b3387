/*
 * Turns a posted staff assignment and class settings into display text, a text style and a
 * one-shot warning signal. setStatus feeds status, from which title, subtitle and the substitute
 * half of showInRed are derived. setStaffEntity feeds the other half of showInRed, and style
 * follows showInRed. Both setters use postValue, so derived values change on a later main-thread
 * pass, and checkShouldShowWarning only sees a status that has already been delivered.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.reformfittrainingclub.R
import app.booking.ext.displayName
import app.model.StaffAssignment
import app.booking.settings.ClassSettings

class BookingStatusViewModel : ViewModel() {

    private val entity = MutableLiveData<StaffAssignment>()

    val status: LiveData<StaffAssignment> = entity

    val title = entity.map { it.buildTitle() }
    val subtitle = entity.map { it.buildSubtitle() }

    private val staffEntity = MutableLiveData<ClassSettings>()
    /**
     * Keeps the last value from each source in local variables and recomputes on either change, so
     * a source that has not emitted yet counts as false. Example: settings with
     * showSubstituteInRed true plus a substitute assignment give true, so style picks the
     * brand-secondary body style.
     */
    val showInRed: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        var showSubstituteInRed = false
        var isSubstituteStaff = false
        addSource(staffEntity) {
            showSubstituteInRed = it.showSubstituteInRed
            value = showSubstituteInRed && isSubstituteStaff
        }
        addSource(status) {
            isSubstituteStaff = it is StaffAssignment.SubstituteStaffAssignment
            value = showSubstituteInRed && isSubstituteStaff
        }
    }

    val style: LiveData<Int> = showInRed.map {
        if (it) R.style.Aurora_Body_BrandSecondary else R.style.Aurora_Body_Primary
    }

    private val showWarningEvent = SingleLiveEvent<Boolean>()
    val shouldShowWarning: LiveData<Boolean> = showWarningEvent

    /**
     * Title uses the first name and subtitle uses displayName for both assignment kinds, while any
     * other kind gives an empty string.
     */
    private fun StaffAssignment.buildTitle(): String {
        return when (this) {
            is StaffAssignment.NamedStaffAssignment -> staff.firstName
            is StaffAssignment.SubstituteStaffAssignment -> staff.firstName
            else -> ""
        }
    }

    private fun StaffAssignment.buildSubtitle(): String {
        return when (this) {
            is StaffAssignment.NamedStaffAssignment -> staff.displayName()
            is StaffAssignment.SubstituteStaffAssignment -> staff.displayName()
            else -> ""
        }
    }

    fun setStaffEntity(entity: ClassSettings) {
        this.staffEntity.postValue(entity)
    }

    fun setStatus(entity: StaffAssignment) {
        this.entity.postValue(entity)
    }

    /**
     * Only ever posts true, and only when the delivered assignment's staff has a non-blank bio;
     * with no status yet, nothing is emitted.
     */
    fun checkShouldShowWarning() {
        val bio = when (val value = status.value) {
            is StaffAssignment.NamedStaffAssignment -> value.staff.bio
            is StaffAssignment.SubstituteStaffAssignment -> value.staff.bio
            else -> null
        }
        if (bio?.isNotBlank() == true) {
            showWarningEvent.postValue(true)
        }
    }
}
