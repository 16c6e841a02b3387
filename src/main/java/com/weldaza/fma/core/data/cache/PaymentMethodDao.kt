/*
 * Caches payment methods keyed by site. Rows with site_id 0 are shared: they are returned or
 * deleted along with whichever site is asked for. The same WHERE clause backs an observable Flow,
 * a one-shot suspend list and a delete. A transactional purge reuses that delete before inserting
 * the new rows.
 */
package com.weldaza.fma.core.data.cache

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import com.weldaza.fma.core.data.cache.entities.PaymentMethodEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class PaymentMethodDao : BaseDao<PaymentMethodEntity>() {

    private val tableName = "payment_method"

    companion object

    @RawQuery(observedEntities = [PaymentMethodEntity::class])
    protected abstract fun rawQueryFlow(sql: SqlQuery): Flow<List<PaymentMethodEntity>>

    @RawQuery(observedEntities = [PaymentMethodEntity::class])
    protected abstract suspend fun rawQueryList(sql: SqlQuery): List<PaymentMethodEntity>

    fun getPaymentMethods(
        siteId: Int,
        orderBy: List<Pair<String, Boolean>> = emptyList(),
    ): Flow<List<PaymentMethodEntity>> {
        // For siteId 7 this matches rows with site_id 7 or 0 and skips rows of site 3.
        val queryString = buildString {
            append("SELECT * FROM $tableName WHERE", )
            append(" site_id = (?)")
            append(" OR site_id = 0")
            append(" " + orderBy.toOrderBySql())
        }
        return rawQueryFlow(
            SqlQuery(queryString, arrayOf(siteId))
        )
    }

    suspend fun loadPaymentMethods(
        siteId: Int,
        orderBy: List<Pair<String, Boolean>>,
    ): List<PaymentMethodEntity> {
        val queryString = buildString {
            append("SELECT * FROM $tableName WHERE", )
            append(" site_id = (?)")
            append(" OR site_id = 0")
            append(" " + orderBy.toOrderBySql())
        }
        return rawQueryList(
            SqlQuery(queryString, arrayOf(siteId))
        )
    }

    @RawQuery(observedEntities = [PaymentMethodEntity::class])
    protected abstract suspend fun rawDelete(sql: SqlQuery): Int

    /**
     * Also removes the shared site_id 0 rows, and returns how many rows were deleted.
     */
    suspend fun deleteForSite(siteId: Int): Int {
        val queryString = buildString {
            append("DELETE FROM $tableName WHERE", )
            append(" site_id = (?)")
            append(" OR site_id = 0")
        }
        return rawDelete(
            SqlQuery(queryString, arrayOf(siteId))
        )
    }

    @Query("DELETE FROM payment_method WHERE payment_method.id=:id")
    abstract suspend fun deletePaymentMethod(id: String): Int

    @Query("DELETE FROM payment_method")
    abstract suspend fun deleteAll()

    /**
     * Because deleteForSite also drops site_id 0 rows, the list must carry any shared methods that
     * should remain. The transaction keeps the delete and the one-by-one inserts atomic.
     */
    @Transaction
    open suspend fun purgeAndStorePaymentMethods(siteId: Int, paymentMethods: List<PaymentMethodEntity>) {
        deleteForSite(siteId)
        paymentMethods.forEach {
            insert(it)
        }
    }
}
