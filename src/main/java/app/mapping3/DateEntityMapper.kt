/*
 * Turns a cached balance row into a sale item, wrapping saleDate in java.util.Date, which reads it
 * as milliseconds since the epoch.
 */
package app.mapping3

import app.model.SaleItemEntity
import com.weldaza.fma.core.data.cache.entities.BalanceEntity
import java.util.Date

fun BalanceEntity.toDateModel(): SaleItemEntity = SaleItemEntity(
    description = description,
    saleDate = Date(saleDate),
    purchaseAmount = purchaseAmount
)
