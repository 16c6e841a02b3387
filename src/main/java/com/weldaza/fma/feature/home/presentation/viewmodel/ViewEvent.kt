package com.weldaza.fma.feature.home.presentation.viewmodel

/**
 * Sealed, so a when over ViewEvent must handle all three cases. Each id is paired with the siteId
 * it belongs to.
 */
sealed class ViewEvent {

    /**
     *  Navigate to appointment details
     */
    data class ViewAppointmentDetails(
        val appointmentVisitId: Long,
        val siteId: Long,
    ) : ViewEvent()

    /**
     *  Navigate to enrollment details
     */
    data class ViewEnrollmentDetails(
        val enrollmentInstanceId: Long,
        val siteId: Long,
    ) : ViewEvent()

    /**
     *  Navigate to class details
     */
    data class ViewClassDetails(
        val classInstanceId: Long,
        val siteId: Long,
    ) : ViewEvent()
}
