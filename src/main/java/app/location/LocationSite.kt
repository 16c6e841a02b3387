/*
 * Declares a contract for objects that expose both a location id and a site id.
 */
package app.location

interface LocationSite {
    val locationId: String

    val siteId: String
}
