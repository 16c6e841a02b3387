// Stand-in for the maker's library com.mindbodyonline.domain.apiModels (not available here).
package com.mindbodyonline.domain.apiModels

import com.mindbodyonline.domain.TimeRange

data class BookAppointmentModel(val sessionTypeId: Int, val staffId: Int, val timeRange: TimeRange, val notes: String)

/** The answer to a booking: the booked appointments by id, the appointment requests, or why nothing was booked. */
data class AppointmentBookedResponse(
    val errorMessages: List<String> = emptyList(),
    val appointments: Map<String, RestAppointment>? = null,
    val requests: List<RestAppointment>? = null,
)

data class RestAppointment(
    val id: Long = 0,
    val programId: Long? = null,
    val appointmentTypeId: Long? = null,
    val staffId: Long? = null,
    val locationId: Long? = null,
    val clientId: String? = null,
    val timeRange: TimeRange? = null,
)

/** How a visit may be cancelled, as a cancellation state value. */
data class VisitCancelModel(val isCancellable: Int = 0)
