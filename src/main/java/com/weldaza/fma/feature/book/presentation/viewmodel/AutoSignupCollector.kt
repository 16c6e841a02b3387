/*
 * Triggers the view model's primary action whenever an appointment result arrives.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import appointment.AppointmentData
import com.weldaza.fma.core.functional.Result2
import kotlinx.coroutines.flow.FlowCollector

internal class AutoSignupCollector(
    private val model: AppointmentDetailViewModel,
) : FlowCollector<Result2<AppointmentData>> {

    override suspend fun emit(value: Result2<AppointmentData>) {
        // Runs for failures as well as successes, and the value itself is ignored.
        model.primaryAction()
    }
}
