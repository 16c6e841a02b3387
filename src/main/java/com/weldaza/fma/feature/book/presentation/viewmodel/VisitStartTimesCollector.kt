/*
 * Maps each appointment result to its visit's start time as a local date-time, emitting null for
 * failures and non-visit data.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import appointment.AppointmentData
import com.weldaza.fma.core.functional.Result2
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the visit start times
 */
class VisitStartTimesCollector(
    private val downstream: FlowCollector<LocalDateTime?>
) : FlowCollector<Result2<AppointmentData>> {

    override suspend fun emit(value: Result2<AppointmentData>) {
        val result = if (value is Result2.Success) {
            (value.value as? AppointmentData.VisitItem)?.visit?.startDateTime?.let {
                // The visit time becomes an Instant and is then read in the device's default time
                // zone, so the same instant gives different local times in different zones.
                LocalDateTime.ofInstant(
                    it.toInstant(),
                    ZoneId.systemDefault()
                )
            }
        } else {
            null
        }
        downstream.emit(result)
    }
}
