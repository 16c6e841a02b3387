/*
 * Maps each appointment result to the local start time of its schedule item, emitting null
 * otherwise.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import appointment.AppointmentData
import com.weldaza.fma.core.functional.Result2
import java.time.LocalDateTime
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the start times from the schedule item
 */
class ScheduleStartTimesCollector(
    private val downstream: FlowCollector<LocalDateTime?>
) : FlowCollector<Result2<AppointmentData>> {
    override suspend fun emit(value: Result2<AppointmentData>) {
        // Only a ScheduleItemEntry success yields a time; other data kinds or a null schedule item
        // give null.
        val result = if (value is Result2.Success) {
            (value.value as? AppointmentData.ScheduleItemEntry)?.scheduleItem?.localStartDateTime
        } else {
            null
        }

        downstream.emit(result)
    }
}
