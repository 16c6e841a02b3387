/*
 * Caches purchase history as BalanceEntity rows. Each SaleItemEntity is mapped with the given user
 * and site ids. Reads come back as a Flow filtered by both ids.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entities.BalanceEntity
import kotlinx.coroutines.flow.Flow
import cache.mapping.toBalanceEntity
import app.model.SaleItemEntity

@Dao
abstract class PurchaseHistoryDao : BaseDao<BalanceEntity>() {

    private val tableName = "purchase_history"

    companion object

    @Transaction
    open suspend fun purgeAndStorePurchaseHistory(
        userId: String,
        siteId: String,
        purchaseHistory: List<SaleItemEntity>,
    ) {
        // Clears every row in the table, not only this user's and site's, so after the transaction
        // only the newly stored items remain.
        deleteAll()
        storePurchaseHistory(userId, siteId, purchaseHistory)
    }

    suspend fun storePurchaseHistory(
        userId: String,
        siteId: String,
        purchaseHistory: List<SaleItemEntity>,
    ) {
        upsertAll(
            purchaseHistory.map { it.toBalanceEntity(userId, siteId) }
        )
    }

    /**
     * Room re-runs this query and emits a new list whenever the purchase_history table changes.
     */
    @Query("SELECT * FROM purchase_history WHERE user_id = :userId AND site_id = :siteId ORDER BY :orderBy")
    abstract fun queryPurchaseHistory(
        userId: String,
        siteId: String,
        orderBy: String,
    ): Flow<List<BalanceEntity>>

    @Query("DELETE FROM purchase_history")
    abstract suspend fun deleteAll()
}
