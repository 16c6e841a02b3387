/*
 * Caches passes per user in a Room table. Reads come back as a paged, ordered Flow built from raw
 * SQL. A user's active or inactive set is replaced in one transaction. Writes map each PassDto to
 * an entity with the user id and hand the list to the inherited upsertAll.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entities.PassEntity
import kotlinx.coroutines.flow.Flow
import cache.mapping.toSubscriptionEntity
import app.model.PassDto

@Dao
abstract class PassesDao : BaseDao<PassEntity>() {

    private val tableName = "passes"

    companion object

    fun queryPasses(
        userId: String,
        isActive: Boolean,
        orderBy: List<Pair<String, Boolean>>,
        limit: Int,
        offset: Int
    ): Flow<List<PassEntity>> {
        // Placeholders bind by position, so arrayOf below must list userId, isActive, limit and
        // offset in this order. For example, limit 20 with offset 40 yields rows 41 to 60 of the
        // ordered result.
        val queryString = buildString {
            append("SELECT * FROM $tableName WHERE", )
            append(" user_id = (?)")
            append(" AND is_active = (?)")
            append(" " + orderBy.toOrderBySql())
            append(" LIMIT (?)")
            append(" OFFSET (?)")
        }
        return rawQuery(
            SqlQuery(queryString, arrayOf(userId, isActive, limit, offset))
        )
    }

    @RawQuery(observedEntities = [PassEntity::class])
    protected abstract fun rawQuery(sql: SqlQuery): Flow<List<PassEntity>>

    @Query("DELETE FROM passes WHERE user_id = :userId AND is_active = :active")
    abstract suspend fun deleteForUser(userId: String, active: Boolean)

    @Query("DELETE FROM passes")
    abstract suspend fun deleteAll()

    /**
     * Delete and store commit together, so Flow observers never see the emptied set between the
     * two steps.
     */
    @Transaction
    open suspend fun purgeAndStoreUserPasses(
        userId: String,
        dto: List<PassDto>,
        active: Boolean,
    ) {
        deleteForUser(userId, active)
        storePasses(userId, dto)
    }

    suspend fun storePasses(
        userId: String,
        dto: List<PassDto>
    ) {
        upsertAll(
            dto.map { it.toSubscriptionEntity(userId) }
        )
    }
}
