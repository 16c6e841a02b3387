/*
 * Caches provinces in Room and serves the provinces of one country, either once or as a Flow, in
 * the caller's order. Both reads filter on countryId, pass the country's id as the placeholder
 * argument and append an ORDER BY part built from the orderBy pairs. replaceAll rewrites the whole
 * table in one transaction.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entities.CountryEntity
import com.weldaza.fma.core.data.cache.entities.ProvinceEntity
import kotlinx.coroutines.flow.Flow
import app.mapping3.toCacheEntity
import model.Province

@Dao
abstract class ProvinceDao : BaseDao<ProvinceEntity>() {
    private val tableName: String = TABLE_NAME

    /**
     * Only country.id is taken from the entity. The Flow emits again after any change to the
     * province table, including changes to other countries' rows.
     */
    fun observeByCountry(
        country: CountryEntity,
        orderBy: List<Pair<String, Boolean>>
    ): Flow<List<ProvinceEntity>> {
        val query = SqlQuery(
            "SELECT * FROM $TABLE_NAME WHERE countryId = ? ${orderBy.toOrderBySql()}",
            arrayOf(country.id)
        )
        return observeRaw(query)
    }

    @RawQuery(observedEntities = [ProvinceEntity::class])
    protected abstract fun observeRaw(query: SqlQuery): Flow<List<ProvinceEntity>>

    suspend fun getByCountry(
        country: CountryEntity,
        orderBy: List<Pair<String, Boolean>>
    ): List<ProvinceEntity> {
        val query = SqlQuery(
            "SELECT * FROM $TABLE_NAME WHERE countryId = ? ${orderBy.toOrderBySql()}",
            arrayOf(country.id)
        )
        return getRaw(query)
    }

    @RawQuery(observedEntities = [ProvinceEntity::class])
    protected abstract suspend fun getRaw(query: SqlQuery): List<ProvinceEntity>


    /**
     * This clears the provinces of every country, not just one, before the new list is inserted.
     */
    @Transaction
    open suspend fun replaceAll(provinces: List<Province>) {
        deleteAll()
        upsertAll(provinces.map { it.toCacheEntity() })
    }


    @Query("DELETE FROM $TABLE_NAME")
    abstract suspend fun deleteAll(): Int

    companion object {
        private const val TABLE_NAME = "province"
    }
}
