/*
 * Builds one header entity for each successful appointment result from the schedule item, its
 * session length and the gym settings from the view model, and drops failures.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import appointment.AppointmentData
import com.weldaza.fma.core.functional.Result2
import app.appointment.AppointmentHeaderEntity
import kotlinx.coroutines.flow.FlowCollector

class AppointmentHeaderCollector(
    private val downstream: FlowCollector<AppointmentHeaderEntity>,
    private val model: AppointmentDetailViewModel
) : FlowCollector<Result2<AppointmentData>> {

    override suspend fun emit(value: Result2<AppointmentData>) = when (value) {
        is Result2.Failure -> {
            // no-op for failure
        }
        is Result2.Success -> {
            handleSuccess(value.value)
        }
    }

    private suspend fun handleSuccess(data: AppointmentData) {
        val scheduleItem = data.scheduleItem
        // A null session length becomes 0 minutes, so the header is still emitted.
        val duration = model.getSessionLengthMinutes(scheduleItem) ?: 0
        val gymSettings = model.getGymSettings.asSuspending()

        val entity = AppointmentHeaderEntity(
            scheduleItem,
            duration,
            gymSettings
        )
        // Exactly one entity is emitted per success, and only after both view-model lookups
        // return.
        downstream.emit(entity)
    }
}
