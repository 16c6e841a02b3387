/*
 * Identifies one staff member, staffId, at the site siteId.
 */
package staff

data class StaffRequest(val staffId: Long, val siteId: String)
