/*
 * Keeps cached promos per group and gym pair. Reads, deletes and replacements each touch only the
 * rows of the pair they are given.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import cache.mapping.toPromoEntities
import com.weldaza.fma.core.data.cache.entities.PromoEntity2
import com.weldaza.fma.model.Promo

@Dao
abstract class PromoDao : BaseDao<PromoEntity2>() {

    private val tableName: String = TABLE_NAME

    @Query("DELETE FROM $TABLE_NAME WHERE group_id = :groupId AND gym_id = :gymId")
    abstract suspend fun deleteByGroupGym(groupId: String, gymId: String): Int

    @Query("SELECT * FROM $TABLE_NAME WHERE group_id = :groupId AND gym_id = :gymId")
    abstract suspend fun getByGroupGym(groupId: String, gymId: String): List<PromoEntity2>

    /**
     * The delete and the insert run in one transaction, so a failed insert rolls back the delete
     * and the pair keeps its old promos. An empty list just clears that pair.
     */
    @Transaction
    open suspend fun replaceForGroupGym(groupId: String, gymId: String, promos: List<Promo>) {
        deleteByGroupGym(groupId, gymId)
        upsertAll(promos.toPromoEntities(groupId, gymId))
    }

    companion object {
        private const val TABLE_NAME = "promos"
    }
}
