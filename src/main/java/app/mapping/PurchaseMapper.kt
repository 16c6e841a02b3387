/*
 * Turns a purchase-history response into a SaleItemEntity: the sale time is parsed with the ISO
 * date-time format, and the price goes through a double into BigDecimal.
 */
package app.mapping

import app.format.DateTimeFormats
import app.model.SaleItemEntity
import com.mindbodyonline.connect.api.model.GetPurchaseHistoryResponse
import java.math.BigDecimal

fun GetPurchaseHistoryResponse.toPurchase(): SaleItemEntity = SaleItemEntity(
    name,
    DateTimeFormats.ISO_DATETIME_FORMAT.parse(sale.saleDateTime),
    BigDecimal.valueOf(price.toDouble())
)
