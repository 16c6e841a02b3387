/*
 * Bundles three nullable candidate start times into one PossibleStartTimes value, ready for
 * picking a start time.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import java.time.LocalDateTime

/**
 * Groups the three candidate start times.
 */
internal class AppointmentDetailViewModelPossibleStartTimesClosure :
    suspend (LocalDateTime?, LocalDateTime?, LocalDateTime?) -> AppointmentDetailViewModel.PossibleStartTimes {
    /**
     * Argument order is user, visit, schedule item; scheduleItem fills fromScheduleItem and nulls
     * pass through.
     */
    override suspend operator fun invoke(
        fromUser: LocalDateTime?,
        fromVisit: LocalDateTime?,
        scheduleItem: LocalDateTime?,
    ) = AppointmentDetailViewModel.PossibleStartTimes(
        fromUser = fromUser,
        fromVisit = fromVisit,
        fromScheduleItem = scheduleItem
    )
}
