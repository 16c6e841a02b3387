/*
 * Caches service categories per gym as ServiceCategoryEntity rows. Categories are mapped with
 * toMembershipTypeEntity and upserted. observeCategories builds a raw query with a caller-chosen
 * sort and returns a Flow that re-emits whenever the table changes.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import app.model.CategoryFilter
import cache.mapping.toMembershipTypeEntity
import com.weldaza.fma.core.data.cache.entities.ServiceCategoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ServiceCategoryDao : BaseDao<ServiceCategoryEntity>() {

    suspend fun upsertCategories(categories: List<CategoryFilter>) {
        upsertAll(categories.map { it.toMembershipTypeEntity() })
    }

    fun observeCategories(
        gymId: Long,
        orderBy: List<Pair<String, Boolean>>,
    ): Flow<List<ServiceCategoryEntity>> {
        // gymId is bound through the placeholder rather than written into the SQL text; only the
        // ORDER BY part is spliced in.
        return queryCategories(
            SqlQuery(
                "SELECT * FROM $tableName WHERE gym_id = (?) ${orderBy.toOrderBySql()}",
                arrayOf(gymId),
            ),
        )
    }

    @Query("DELETE FROM $tableName WHERE gym_id = :gymId")
    abstract suspend fun deleteCategoriesForGym(gymId: Long)

    /**
     * Room cannot read tables from raw SQL, so an observable raw query must name them here; the
     * Flow re-runs when this table changes.
     */
    @RawQuery(observedEntities = [ServiceCategoryEntity::class])
    protected abstract fun queryCategories(query: SqlQuery): Flow<List<ServiceCategoryEntity>>

    private companion object {
        const val tableName = "service_categories"
    }
}
