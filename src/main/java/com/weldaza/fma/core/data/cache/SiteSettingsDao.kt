package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.TypeConverters
import androidx.room.Update

import com.weldaza.fma.core.data.cache.SiteSetting2 as SiteSetting
import com.weldaza.fma.core.data.cache.entities.GenericCachedSiteSetting

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Dao
@TypeConverters(GenericCachedSiteSetting.SiteSettingType.TypeConverter::class)
abstract class SiteSettingsDao : BaseDao<SiteSetting>() {

    private val tableName = "site_settings"

    /**
     * Deleting first means settings left out of the new list do not survive. The transaction keeps
     * the delete and the inserts together as one change.
     */
    @Transaction
    open suspend fun storeSettings(siteId: String, settings: List<SiteSetting>) {

        deleteSettings(siteId)

        // Insert ignores conflicts, so a setting that clashes with a row already written in this
        // loop is silently dropped.
        settings.forEach { setting ->
            insert(setting)
        }
    }

    suspend fun getAllSettings(siteId: String): List<SiteSetting> =
        selectAll(siteId).toDomainList()

    /**
     * Emits a freshly mapped list each time Room re-runs the query for this site.
     */
    fun getAllSettingsFlow(siteId: String): Flow<List<SiteSetting>> =
        selectAllFlow(siteId).map { it.toDomainList() }

    @Query("SELECT * FROM site_settings WHERE site_id=:siteId")
    protected abstract suspend fun selectAll(siteId: String): List<GenericCachedSiteSetting>

    @Query("SELECT * FROM site_settings WHERE site_id=:siteId")
    protected abstract fun selectAllFlow(siteId: String): Flow<List<GenericCachedSiteSetting>>

    /**
     * Gives the new row id, or -1 when the row conflicts and is skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun insertEntity(obj: GenericCachedSiteSetting): Long
    override suspend fun insert(obj: SiteSetting): Long = insertEntity(obj.toEntity())

    @Query("DELETE FROM site_settings WHERE site_id=:siteId")
    abstract suspend fun deleteSettings(siteId: String)

    @Update(onConflict = OnConflictStrategy.IGNORE)
    protected abstract suspend fun updateEntity(obj: GenericCachedSiteSetting): Int
    override suspend fun update(obj: SiteSetting): Int = updateEntity(obj.toEntity())

    override suspend fun upsert(obj: SiteSetting) = upsertEntity(obj.toEntity())
    protected suspend fun upsertEntity(obj: GenericCachedSiteSetting) {
        // The insert is ignored on conflict and returns -1; update the existing row instead.
        val id = insertEntity(obj)
        if (id == -1L) {
            updateEntity(obj)
        }
    }

    companion object {
        fun SiteSetting.toEntity(): GenericCachedSiteSetting {
            return when (this) {
                is SiteSetting.BooleanSetting -> GenericCachedSiteSetting(siteId, name, value)
                is SiteSetting.IntSetting -> GenericCachedSiteSetting(siteId, name, value)
                is SiteSetting.StringSetting -> GenericCachedSiteSetting(siteId, name, value)
            }.also {
                // Copies the domain id onto the entity so update and upsert target the same row.
                it.id = id
            }
        }

        fun GenericCachedSiteSetting.toDomain(): SiteSetting {
            // The stored value is text, and the type column decides how it is parsed. For BOOLEAN,
            // "true" in any case gives true and any other text gives false. For INT, text such as
            // "abc" makes toInt throw NumberFormatException.
            return when (type) {
                GenericCachedSiteSetting.SiteSettingType.STRING ->
                    SiteSetting.StringSetting(
                        siteId = siteId,
                        name = name,
                        value = value
                    )

                GenericCachedSiteSetting.SiteSettingType.BOOLEAN ->
                    SiteSetting.BooleanSetting(
                        siteId = siteId,
                        name = name,
                        value = value.toBoolean()
                    )

                GenericCachedSiteSetting.SiteSettingType.INT ->
                    SiteSetting.IntSetting(
                        siteId = siteId,
                        name = name,
                        value = value.toInt()
                    )
            }.apply {
                // Carries the row id into the domain object so a later update or upsert hits the
                // same row.
                this.id = this@toDomain.id
            }

        }

        fun List<GenericCachedSiteSetting>.toDomainList(): List<SiteSetting> =
            map { it.toDomain() }
    }
}
