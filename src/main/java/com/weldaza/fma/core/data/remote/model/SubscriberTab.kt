package com.weldaza.fma.core.data.remote.model

/**
 * A schedule tab of a site: classes, enrollments, appointments or a link ([tabData]).
 */
data class SubscriberTab(
    val tabId: Int = 0,
    val name: String = "",
    val sortOrder: Int = 0,
    val isReservation: Boolean = false,
    val isEnrollment: Boolean = false,
    val isAppointment: Boolean = false,
    val groupIds: List<Int>? = null,
    val tabData: String? = null,
)
