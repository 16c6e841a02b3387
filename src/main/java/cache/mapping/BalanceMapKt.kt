/*
 * Turns a sale item into a cached balance row tagged with the given site and user.
 */
package cache.mapping

import app.model.SaleItemEntity
import com.weldaza.fma.core.data.cache.entities.BalanceEntity

fun SaleItemEntity.toBalanceEntity(userId: String, siteId: String): BalanceEntity {
    return BalanceEntity(description, saleDate.time, purchaseAmount, siteId, userId)
}
