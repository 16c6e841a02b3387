/*
 * Caches global settings rows. saveSettings maps the domain object and upserts it, and a row is
 * read by its integer id either once or as a Flow that emits null until that row exists.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import cache.mapping.toCacheEntity
import com.weldaza.fma.core.data.cache.entities.GlobalSettingsEntity
import kotlinx.coroutines.flow.Flow
import model.GlobalSettings

@Dao
abstract class WapGlobalSettingsDao : BaseDao<GlobalSettingsEntity>() {

    private val tableName: String = TABLE_NAME

    suspend fun saveSettings(globalSettings: GlobalSettings) {
        upsert(globalSettings.toCacheEntity())
    }

    /**
     * The Flow emits again after each saveSettings, since every save writes to this table.
     */
    @Query("SELECT * FROM $TABLE_NAME where id = :ownerId")
    abstract fun observeById(ownerId: Int): Flow<GlobalSettingsEntity?>

    @Query("SELECT * FROM $TABLE_NAME where id = :ownerId")
    abstract suspend fun getById(ownerId: Int): GlobalSettingsEntity?

    companion object {
        private const val TABLE_NAME = "wap_global_settings"
    }
}
