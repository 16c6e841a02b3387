/*
 * Holds the site and location ids and names plus the time zone of a class venue.
 */
package app.model

import java.time.ZoneId

data class HomeLocationEntity(
    val siteId: Long,
    val locationId: Long,
    val siteName: String,
    val locationName: String,
    val timeZoneId: ZoneId,
)
