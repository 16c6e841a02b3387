/*
 * Caches a gym's location info with its promo groups and social links, and reads it back as a
 * LocationEntity by gym id, either once or as a Flow. storeWapInfo writes the main row with
 * REPLACE. It then deletes all promo groups and links for that gym and inserts the new ones, all
 * in one transaction.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import app.mapping3.toCacheEntity
import app.mapping3.toGymPromoGroup
import app.mapping3.toGymRecord
import app.model.LocationInfoEntity
import com.weldaza.fma.core.data.cache.entities.LocationInfoCacheEntity
import storage.ContentFormat
import storage.LocationEntity
import storage.WapPromoGroupSource

import kotlinx.coroutines.flow.Flow

@Dao
abstract class WapLocationInfoDao : BaseDao<LocationInfoCacheEntity>() {

    private val tableName = "wap_location_info"

    @Transaction
    @Query("SELECT * FROM wap_location_info WHERE id = :gymId")
    abstract suspend fun getInfo(gymId: Int): LocationEntity?

    @Transaction
    @Query("SELECT * FROM wap_location_info WHERE id = :gymId")
    abstract fun getInfoFlow(gymId: Int): Flow<LocationEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertInfo(info: LocationInfoCacheEntity)

    @Query("DELETE FROM wap_promo_groups where promo_group_gym_id = :gymId")
    abstract suspend fun deletePromoGroups(gymId: Int): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertPromoGroups(groups: List<WapPromoGroupSource>)

    @Query("DELETE FROM wap_location_info_links where gym_id = :gymId")
    abstract suspend fun deleteLinks(gymId: Int): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertLinks(groups: List<ContentFormat>)

    @Transaction
    open suspend fun storeWapInfo(info: LocationInfoEntity) {
        insertInfo(info.toCacheEntity())

        deletePromoGroups(info.id)
        // Each promo is tagged with the gym id and its list index, so the original order is kept
        // in the stored rows.
        insertPromoGroups(info.promos.mapIndexed { index, promo ->
            promo.toGymPromoGroup(info.id, index)
        })

        deleteLinks(info.id)
        insertLinks(info.contactInfo.socialLinks.map {
            it.toGymRecord(info.id)
        })
    }

    companion object
}
