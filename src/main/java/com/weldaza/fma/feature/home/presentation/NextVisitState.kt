/*
 * Holds what is shown about an upcoming visit, combining its enrollment, cancellation and spot
 * states with flags that compare the current clock to the visit's schedule slot. A TbdDate slot
 * never counts as open for check-in or ended.
 */
package com.weldaza.fma.feature.home.presentation

import app.model.BookingStatus
import app.model.ScheduleSlot as ClassDateTime
import java.time.ZonedDateTime

data class NextVisitState(
    val visitId: Long,
    val type: VisitType,
    val instanceId: Long,
    val contentFormat: BookingStatus,
    val name: String,
    val dateTime: ClassDateTime,
    val siteId: Long,
    val staffImageUrl: String?,
    val enrollmentState: EnrollmentState,
    val cancellationState: VisitCancellationState,
    val spotReservationState: SpotReservationState,
) {
    // Check-in opens 60 minutes before the start time.
    val isCheckInOpen: Boolean
    get() = when (dateTime) {
        is ClassDateTime.TbdDate -> false
        is ClassDateTime.DateTimeRange -> ZonedDateTime.now().isAfter(dateTime.startDateTime.minusMinutes(60))
    }

    /**
     * Recomputed on each read, so it turns true only once the end time has passed.
     */
    val hasEnded: Boolean
        get() = when (dateTime) {
            is ClassDateTime.TbdDate -> false
            is ClassDateTime.DateTimeRange -> ZonedDateTime.now().isAfter(dateTime.endDateTime)
        }
}
