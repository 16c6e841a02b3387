/*
 * Exposes appointment results as header entities; failures emit nothing, so only successes reach
 * the collector.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import appointment.AppointmentData
import com.weldaza.fma.core.functional.Result2
import app.appointment.AppointmentHeaderEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppointmentDetailViewModelSpecialInlinedMapNotNullClosure(
    private val upstream: Flow<Result2<AppointmentData>>,
    private val model: AppointmentDetailViewModel,
) : Flow<AppointmentHeaderEntity> {
    override suspend fun collect(collector: FlowCollector<AppointmentHeaderEntity>) {
        // The view model goes to each AppointmentHeaderCollector, which reads the session length
        // and gym settings from it.
        upstream.collect(AppointmentHeaderCollector(collector, model))
    }
}
