/*
 * Caches gender options for a site as UserEntity rows in the genderOptions table. Inserts map each
 * option through toUserEntity, and reads build a raw query so the caller picks the sort order.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.RawQuery
import app.model.GenderOptionEntity
import cache.mapping.toUserEntity
import com.weldaza.fma.core.data.cache.entities.UserEntity

@Dao
abstract class GenderOptionDao : BaseDao<UserEntity>() {

    suspend fun getGenderOptions(
        siteId: Int,
        orderBy: List<Pair<String, Boolean>>,
    ): List<UserEntity> {
        // siteId is written straight into the SQL text, and toOrderBySql turns the orderBy pairs
        // into a clause appended after the WHERE condition.
        return queryGenderOptions(
            SqlQuery("SELECT * FROM $tableName WHERE site_id=$siteId ${orderBy.toOrderBySql()}"),
        )
    }

    suspend fun insertGenderOptions(genderOptions: List<GenderOptionEntity>) {
        upsertAll(genderOptions.map { it.toUserEntity() })
    }

    @RawQuery(observedEntities = [UserEntity::class])
    protected abstract suspend fun queryGenderOptions(query: SqlQuery): List<UserEntity>

    private companion object {
        const val tableName = "genderOptions"
    }
}
