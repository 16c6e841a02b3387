/*
 * A user's home site and location, with their names and time zone identifier.
 */
package com.weldaza.fma.core.data.remote.model

data class HomeLocation(
    val siteId: Long? = null,
    val locationId: Long? = null,
    val siteName: String? = null,
    val locationName: String? = null,
    val timeZoneId: String? = null,
)
