/*
 * Caches related users as ProfileEntity rows. The input list is converted by toProfileEntities and
 * upserted as one batch, and all rows can be read back or wiped with a single query.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import cache.mapping.toProfileEntities
import com.weldaza.fma.core.data.cache.entities.ProfileEntity
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo

/**
 * DAO for Related Users. The Related Users will be cached as ProfileEntities.
 */
@Dao
abstract class RelatedUserDao : BaseDao<ProfileEntity>() {

    suspend fun insertRelatedUsers(relatedUsers: List<UserIdentityInfo.RelatedUserIdentityInfo>) {
        val entities = relatedUsers.toProfileEntities()
        upsertAll(entities)
    }

    @Query("SELECT * FROM $tableName")
    abstract suspend fun getAll(): List<ProfileEntity>

    /**
     * Room returns the number of rows deleted.
     */
    @Query("DELETE FROM $tableName")
    abstract suspend fun deleteAll(): Int

    private companion object {
        const val tableName = "related_user_identity_info"
    }
}
