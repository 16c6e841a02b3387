package com.weldaza.fma.feature.book.presentation.viewmodel

import appointment.AppointmentData
import com.weldaza.fma.core.functional.Result2
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the appointment data to the start time of its visit, or null when there is none.
 */
class AppointmentDetailViewModelSpecialInlinedMapClosure(
    private val upstream: Flow<Result2<AppointmentData>>
) : Flow<LocalDateTime?> {
    /**
     * Each collect subscribes to upstream again and emits exactly one value, possibly null, per
     * upstream value.
     */
    override suspend fun collect(collector: FlowCollector<LocalDateTime?>) {
        // Failures and non-visit data become null rather than being dropped.
        upstream.collect(VisitStartTimesCollector(collector))
    }

}
