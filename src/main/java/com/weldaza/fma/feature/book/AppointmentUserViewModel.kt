/*
 * Turns the latest appointment data into two screen values: whether booking is enabled and which
 * string resource describes the user's booking status. Callers push data through
 * updateAppointmentData into a flow that replays its newest value. Each LiveData maps every value
 * through suspending calls that load gym or site settings.
 */
package com.weldaza.fma.feature.book

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import appointment.AppointmentData
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.reformfittrainingclub.R
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import settings.GetSiteSettingsParam

class AppointmentUserViewModel(
    private val getGymSettings: GetGymSettings,
    private val getSiteSettings: GetSiteSettings,
    private val siteId: Long?
) : ViewModel() {

    /**
     * A replay of one with DROP_OLDEST keeps only the newest value, so tryEmit never fails and a
     * new observer gets the current data at once.
     */
    private val appointmentDataFlow =
        MutableSharedFlow<AppointmentData>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Only a schedule entry can be booked; a visit item maps to false without loading gym
     * settings.
     */
    val bookingEnabled: LiveData<Boolean> =
        appointmentDataFlow.map { appointmentData ->
            if (appointmentData is AppointmentData.ScheduleItemEntry) isAppointmentBookingEnabled() else false
        }.asLiveData()
    val userTextId: LiveData<Int> =
        appointmentDataFlow.map { visitData ->
            val isSchedulerRequestOnly = appointmentsByRequestOnly()
            when (visitData) {
                is AppointmentData.ScheduleItemEntry -> if (isSchedulerRequestOnly) R.string.requesting_for_user else R.string.booking_for_user

                is AppointmentData.VisitItem -> if (visitData.visit.confirmed) R.string.booked_for_user else R.string.requested_for_user
            }
        }.onStart(
            // Show an empty message until appointment data arrives
            { emit(R.string.empty_message) }
        ).asLiveData()

    private suspend fun appointmentsByRequestOnly(): Boolean {
        // A missing or zero site id loads the settings without a site parameter
        val siteSettingParam = siteId?.takeIf { it != 0L }
            ?.let { siteId -> GetSiteSettingsParam(siteId.toString()) }
        return getSiteSettings.loadSiteSettings(siteSettingParam).appointmentRequestsOnly
    }

    private suspend fun isAppointmentBookingEnabled(): Boolean {
        return getGymSettings.asSuspending().appointmentsSignUpEnabled
    }

    fun updateAppointmentData(appointmentData: AppointmentData) {
        appointmentDataFlow.tryEmit(appointmentData)
    }
}
