package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import cache.mapping.toCacheEntity
import com.weldaza.fma.core.data.cache.entities.UserSiteEntity
import kotlinx.coroutines.flow.Flow
import model.UserSite

@Dao
abstract class UserSiteDao : BaseDao<UserSiteEntity>() {

    private val tableName: String = TABLE_NAME

    suspend fun replaceAll(userSites: List<UserSite>) {
        upsertAll(userSites.map { it.toCacheEntity() })
    }

    @Query("SELECT * FROM $TABLE_NAME")
    abstract fun observeAll(): Flow<List<UserSiteEntity>>

    companion object {
        private const val TABLE_NAME = "user_site"
    }
}
