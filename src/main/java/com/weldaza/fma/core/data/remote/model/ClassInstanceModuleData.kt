package com.weldaza.fma.core.data.remote.model

/**
 * A class on the home screen; [date] is an ISO date and [startTime] an ISO local time.
 */
data class ClassInstanceModuleData(
    val classInstanceId: Long? = null,
    val name: String? = null,
    val programType: String? = null,
    val date: String? = null,
    val startTime: String? = null,
    val durationInMinutes: Int? = null,
    val location: HomeLocation? = null,
    val staff: Staff? = null,
    /** "Bookable", "Waitlisted", "Restricted" or "Full" */
    val bookabilityStatus: String? = null,
    val waitlisting: Waitlisting? = null,
    val isInPerson: Boolean = false,
    val isMindbodyLivestream: Boolean = false,
    val isOtherLivestream: Boolean = false,
    val livestreamMeetingLink: String? = null,
)
