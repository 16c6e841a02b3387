/*
 * Caches subscriber tabs per site. replaceForSite swaps one site's tabs inside a transaction, and
 * observeBySite streams them as a Flow in the caller's order. Rows of other sites are never
 * touched by either method.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entities.SubscriberTabEntity
import com.weldaza.fma.core.data.remote.model.SubscriberTab
import kotlinx.coroutines.flow.Flow
import app.mapping.toCacheEntity

@Dao
abstract class SubscriberTabDao : BaseDao<SubscriberTabEntity>() {

    private val tableName: String = TABLE_NAME

    @Transaction
    open suspend fun replaceForSite(siteId: Long, subscriberTabs: List<SubscriberTab>) {
        // Mapping runs before the delete, so if mapping throws, the site's old rows stay
        // untouched.
        val entities = subscriberTabs.map { it.toCacheEntity(siteId) }
        deleteBySite(siteId)
        upsertAll(entities)
    }

    fun observeBySite(
        siteId: Long,
        orderBy: List<Pair<String, Boolean>>
    ): Flow<List<SubscriberTabEntity>> {
        // The Flow emits again on any change to subscriber_tab, even changes that affect only
        // other sites.
        val query =
            SqlQuery("SELECT * FROM $TABLE_NAME WHERE site_id = $siteId ${orderBy.toOrderBySql()}")
        return observeRaw(query)
    }

    @RawQuery(observedEntities = [SubscriberTabEntity::class])
    protected abstract fun observeRaw(query: SqlQuery): Flow<List<SubscriberTabEntity>>

    @Query("DELETE FROM $TABLE_NAME WHERE site_id = :siteId")
    abstract suspend fun deleteBySite(siteId: Long)

    companion object {
        private const val TABLE_NAME = "subscriber_tab"
    }
}
