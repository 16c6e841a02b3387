/*
 * Stores favorite WAP location ids, one row per id, which can be added in bulk, read back all at
 * once or removed by id.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.FavoriteWapLocationEntity

@Dao
abstract class FavoriteWapLocationDao : BaseDao<FavoriteWapLocationEntity>() {

    /**
     * Each id becomes its own entity; an empty list passes an empty list to upsertAll.
     */
    suspend fun insertFavorites(ids: List<Long>) {
        upsertAll(ids.map { FavoriteWapLocationEntity(it) })
    }

    @Query("DELETE FROM $tableName WHERE wap_location_id=:id")
    abstract suspend fun deleteByWapLocationId(id: Long)

    @Query("SELECT * FROM $tableName")
    abstract suspend fun getAll(): List<FavoriteWapLocationEntity>

    private companion object {
        const val tableName = "favorite_wap_location_id"
    }
}
