/*
 * Maps a sale item to a purchase entry in the payment-methods list.
 */
package mapping

import app.model.SaleItemEntity
import com.weldaza.fma.feature.profile.presentation.PaymentMethodItem

fun SaleItemEntity.toPurchaseHistoryItem() = PaymentMethodItem.Purchase(description, saleDate, purchaseAmount)
