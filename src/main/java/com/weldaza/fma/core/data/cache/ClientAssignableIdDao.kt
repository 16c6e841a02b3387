/*
 * Reads and writes ClientAssignableId rows, one per site and client pair, each holding a check-in
 * id. Reads run a Room query, and writes wrap the domain check-in id into an entity for the
 * inherited upsert.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import com.weldaza.fma.core.data.cache.entities.ClientAssignableId
import com.weldaza.fma.core.domain.SubscriberClientCheckInId

@Dao
abstract class ClientAssignableIdDao : BaseDao<ClientAssignableId>() {

    /**
     * LIMIT 1 returns the first matching row, or null when the pair has none.
     */
    @Query(
        "SELECT * FROM $tableName WHERE site_id = :siteId AND client_id = :clientId LIMIT 1",
    )
    abstract suspend fun getClientAssignableId(
        siteId: String,
        clientId: String,
    ): ClientAssignableId?

    suspend fun saveClientAssignableId(
        siteId: String,
        clientId: String,
        checkInId: SubscriberClientCheckInId,
    ) {
        upsert(ClientAssignableId(siteId, clientId, checkInId.value))
    }

    private companion object {
        const val tableName = "client_assignable_id"
    }
}
