/*
 * Caches one credit card per client and site in Room. saveCard maps the domain card to an entity
 * stamped with both ids and upserts it, getCard reads it back, and deleteAll clears every client's
 * card.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import cache.mapping.toCacheEntity
import com.weldaza.fma.core.data.cache.entities.ClientCreditCardEntity
import com.weldaza.fma.model.ClientCreditCard

@Dao
abstract class ClientCreditCardDao : BaseDao<ClientCreditCardEntity>() {

    private val tableName: String = TABLE_NAME

    /**
     * The site and client ids are written into the entity here, so getCard finds the card only
     * when called with the same pair.
     */
    suspend fun saveCard(siteId: String, clientId: String, creditCard: ClientCreditCard) {
        upsert(
            creditCard.toCacheEntity(
                siteId = siteId,
                clientId = clientId
            )
        )
    }

    @Query("SELECT * FROM $TABLE_NAME WHERE site_id = :siteId AND client_id = :clientId LIMIT 1")
    abstract suspend fun getCard(siteId: String, clientId: String): ClientCreditCardEntity?


    @Query("DELETE FROM $TABLE_NAME")
    abstract suspend fun deleteAll()

    companion object {
        private const val TABLE_NAME = "client_credit_card"
    }
}
