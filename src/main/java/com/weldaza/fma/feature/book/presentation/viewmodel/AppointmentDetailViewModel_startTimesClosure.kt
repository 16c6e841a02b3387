package com.weldaza.fma.feature.book.presentation.viewmodel

import appointment.StartTimeResult
import java.time.LocalDateTime

/**
 * Selects the first possible start time in this order:
 * - the start time from the visit
 * - the start time chosen by the user
 * - the start time from the schedule item
 * - else the first of the start times found
 * All the start times are kept in the result.
 */
internal class AppointmentDetailViewModel_startTimesClosure :
    suspend (AppointmentDetailViewModel.PossibleStartTimes, List<LocalDateTime>) -> StartTimeResult? {
    override suspend operator fun invoke(
        possible: AppointmentDetailViewModel.PossibleStartTimes,
        startTimes: List<LocalDateTime>
    ) : StartTimeResult? {
        // A visit time wins even over a user choice. If all three are null, the first found time
        // is used.
        val first = possible.fromVisit
            ?: possible.fromUser
            ?: possible.fromScheduleItem
            ?: startTimes.firstOrNull()
        // Returns null only when all three are null and startTimes is empty. For example, with
        // fromUser 10:00 and times [9:00, 9:30], the result keeps both times and selects 10:00.
        return first?.let { StartTimeResult(startTimes, it) }
    }
}
