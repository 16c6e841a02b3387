/*
 * Holds a cached list of user sites as one unit. replaceAll swaps every row in a single
 * transaction, and observeAll streams the whole table as a Flow.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import cache.mapping.toCacheEntity
import com.weldaza.fma.core.data.cache.entities.UserSiteEntity
import kotlinx.coroutines.flow.Flow
import model.UserSite

@Dao
abstract class UserSiteDao : BaseDao<UserSiteEntity>() {

    private val tableName: String = TABLE_NAME

    @Transaction
    open suspend fun replaceAll(userSites: List<UserSite>) {
        deleteAllRows()
        upsertAll(userSites.map { it.toCacheEntity() })
    }

    @Query("DELETE FROM $TABLE_NAME")
    protected abstract suspend fun deleteAllRows()

    @Query("SELECT * FROM $TABLE_NAME")
    abstract fun observeAll(): Flow<List<UserSiteEntity>>

    companion object {
        private const val TABLE_NAME = "user_site"
    }
}
