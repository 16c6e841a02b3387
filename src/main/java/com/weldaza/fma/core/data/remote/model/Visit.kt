package com.weldaza.fma.core.data.remote.model

/**
 * A user's visit; [dateValue] is an ISO date, the times ISO local times at the location.
 */
data class Visit(
    val siteVisitId: Long? = null,
    val programTypeValue: String? = null,
    val name: String? = null,
    val description: String? = null,
    val dateValue: String? = null,
    val startTimeValue: String? = null,
    val endTimeValue: String? = null,
    val location: Location? = null,
    val staff: Staff? = null,
    val maskStaff: Boolean? = null,
    val classVisitDetails: ClassVisitDetails? = null,
    val appointmentDetails: AppointmentDetails? = null,
)
