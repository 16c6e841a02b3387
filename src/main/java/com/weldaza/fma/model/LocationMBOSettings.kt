package com.weldaza.fma.model

import java.util.Locale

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
    val studioCountryCode: String,
    /** Clients may book on packages already used up ("subs in red"); no site setting tells it here, so never. */
    val subsInRed: Boolean = false,
) {
    val studioLocale: Locale get() = Locale.forLanguageTag(localeTag)
}
