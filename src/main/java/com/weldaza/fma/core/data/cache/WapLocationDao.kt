/*
 * Caches WAP locations as LocationInfoEntity rows. Both readers build the same raw query with a
 * caller-chosen sort and a bound row limit. One returns a Flow that re-emits on table changes, and
 * the other returns a one-shot list. Writes map each location with toCacheEntity before upserting,
 * and deleteAll empties the table.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import app.model.LocationEntity2
import cache.mapping.toCacheEntity
import com.weldaza.fma.core.data.cache.entities.LocationInfoEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class WapLocationDao : BaseDao<LocationInfoEntity>() {

    fun observeLocations(
        orderBy: List<Pair<String, Boolean>>,
        limit: Int,
    ): Flow<List<LocationInfoEntity>> {
        // limit is bound as a parameter; in SQLite a limit of 0 returns no rows and a negative
        // limit returns every row.
        val query = SqlQuery(
            "SELECT * FROM $tableName ${orderBy.toOrderBySql()} LIMIT (?)",
            arrayOf(limit),
        )
        return queryLocationsFlow(query)
    }

    suspend fun getLocations(
        orderBy: List<Pair<String, Boolean>>,
        limit: Int,
    ): List<LocationInfoEntity> {
        // Same SQL as observeLocations, run once instead of observed.
        val query = SqlQuery(
            "SELECT * FROM $tableName ${orderBy.toOrderBySql()} LIMIT (?)",
            arrayOf(limit),
        )
        return queryLocations(query)
    }

    suspend fun upsertLocations(locations: List<LocationEntity2>) {
        upsertAll(locations.map { it.toCacheEntity() })
    }

    @RawQuery(observedEntities = [LocationInfoEntity::class])
    abstract suspend fun queryLocations(query: SqlQuery): List<LocationInfoEntity>

    @RawQuery(observedEntities = [LocationInfoEntity::class])
    abstract fun queryLocationsFlow(query: SqlQuery): Flow<List<LocationInfoEntity>>

    @Query("DELETE FROM $tableName")
    abstract suspend fun deleteAll()

    private companion object {
        const val tableName = "wap_location"
    }
}
