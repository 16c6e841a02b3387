/*
 * Caches countries in Room and reads them back either once or as a Flow, sorted the way the caller
 * asks. Both reads build the same raw SELECT, with an ORDER BY part made from the column and
 * direction pairs, so Room cannot check that SQL when it compiles. replaceAll rewrites the whole
 * table in one transaction.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entities.CountryEntity
import kotlinx.coroutines.flow.Flow
import app.mapping3.toEntity
import model.Country

@Dao
abstract class CountryDao : BaseDao<CountryEntity>() {
    private val tableName: String = TABLE_NAME

    /**
     * The Flow emits again whenever the country table changes, because observeRaw declares
     * CountryEntity as observed.
     */
    fun observeAll(orderBy: List<Pair<String, Boolean>>): Flow<List<CountryEntity>> {
        val query = SqlQuery("SELECT * FROM $TABLE_NAME ${orderBy.toOrderBySql()}")
        return observeRaw(query)
    }

    @RawQuery(observedEntities = [CountryEntity::class])
    protected abstract fun observeRaw(query: SqlQuery): Flow<List<CountryEntity>>

    suspend fun getAll(orderBy: List<Pair<String, Boolean>>): List<CountryEntity> {
        val query = SqlQuery("SELECT * FROM $TABLE_NAME ${orderBy.toOrderBySql()}")
        return getRaw(query)
    }

    @RawQuery(observedEntities = [CountryEntity::class])
    protected abstract suspend fun getRaw(query: SqlQuery): List<CountryEntity>


    @Transaction
    open suspend fun replaceAll(countries: List<Country>) {
        deleteAll()
        upsertAll(countries.map { it.toEntity() })
    }

    @Query("DELETE FROM $TABLE_NAME")
    abstract suspend fun deleteAll(): Int

    companion object {
        private const val TABLE_NAME = "country"
    }
}
