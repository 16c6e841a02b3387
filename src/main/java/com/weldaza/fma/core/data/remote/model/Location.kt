/*
 * Describes the site and location of a visit; the time zone identifier is kept as a plain string.
 */
package com.weldaza.fma.core.data.remote.model

data class Location(
    val siteId: Int? = null,
    val siteLocationId: Int? = null,
    val masterLocationId: Long? = null,
    val siteName: String? = null,
    val locationName: String? = null,
    val phoneNumber: String? = null,
    val timeZoneId: String? = null,
)
