/*
 * Looks up a single cached staff row, stored as ClassCacheEntry, by staff id and site.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.ClassCacheEntry

@Dao
abstract class StaffDao : BaseDao<ClassCacheEntry>() {

    /**
     * Columns are qualified with the staff table name; LIMIT 1 yields null when no row matches.
     */
    @Query("SELECT * FROM $tableName WHERE staff.id = :staffId AND staff.site_id = :siteId LIMIT 1")
    abstract suspend fun getStaff(staffId: Long, siteId: String): ClassCacheEntry?

    private companion object {
        const val tableName = "staff"
    }
}
