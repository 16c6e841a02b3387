/*
 * Declares a suspending staff lookup by staff and site with a nullable result.
 */
package app.favorites

import app.model.StaffEntity

interface StaffRepository {
    suspend fun getStaffInfo(staffId: Long, siteId: String, source: FetchSource?): StaffEntity?
}
