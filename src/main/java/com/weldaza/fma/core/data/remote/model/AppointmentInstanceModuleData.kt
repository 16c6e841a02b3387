package com.weldaza.fma.core.data.remote.model

/**
 * An appointment on the home screen; [date] is an ISO date and [startTime] an ISO local time.
 */
data class AppointmentInstanceModuleData(
    val appointmentInstanceId: Long? = null,
    val name: String? = null,
    val date: String? = null,
    val startTime: String? = null,
    val durationInMinutes: Int? = null,
    val location: HomeLocation? = null,
    val staff: Staff? = null,
)
