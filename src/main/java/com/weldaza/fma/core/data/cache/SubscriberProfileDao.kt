/*
 * Reads and saves subscriber profiles keyed by user and site. Saving maps the domain profile with
 * toCacheEntity, imported under the alias toSubscriberProfileEntity, and hands the result to the
 * inherited upsert.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import app.model.SubscriberClientProfile
import cache.mapping.toCacheEntity as toSubscriberProfileEntity
import com.weldaza.fma.core.data.cache.entities.SubscriberClientProfileEntity

@Dao
abstract class SubscriberProfileDao : BaseDao<SubscriberClientProfileEntity>() {

    /**
     * With no LIMIT, Room returns the first matching row, or null when none match.
     */
    @Query("SELECT * FROM $tableName WHERE userId = :userId AND siteId = :siteId")
    abstract suspend fun getSubscriberProfile(
        userId: String,
        siteId: String,
    ): SubscriberClientProfileEntity?

    suspend fun saveSubscriberProfile(entity: SubscriberClientProfile) {
        upsert(entity.toSubscriberProfileEntity())
    }

    private companion object {
        const val tableName = "subscriber_user_profile"
    }
}
