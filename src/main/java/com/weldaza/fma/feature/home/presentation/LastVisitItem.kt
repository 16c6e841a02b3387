package com.weldaza.fma.feature.home.presentation

/**
 * The last visit shown on the home screen, with the user's review of it if there is one.
 */
data class LastVisitItem(
    val id: Long,
    val type: VisitType,
    val visitDataId: Long,
    val siteId: Long,
    val staffName: String?,
    val description: String,
    val duration: String,
    val ratingId: Long?,
    val rating: Int?,
    val comment: String?,
    val spotReservationState: SpotReservationState,
    val spotId: String?,
    val date: String,
    val time: String,
    val viewMetricsId: Long = 0L,
    val metricsIndex: Int? = null
)
