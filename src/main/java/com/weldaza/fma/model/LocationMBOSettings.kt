package com.weldaza.fma.model

/**
 * The Mindbody settings of the selected location that the schedule screens need.
 */
data class LocationMBOSettings(
    val siteId: String,
    val localeTag: String,
    val useRegionCurrency: Int,
    val locationCountryCode: String,
    val appointmentBookingEnabled: Boolean,
    val appointmentStartByBookTime: Boolean,
    val studioCountryCode: String
)
