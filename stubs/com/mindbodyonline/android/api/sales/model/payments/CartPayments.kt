// Stand-in for the maker's library com.mindbodyonline.android.api.sales.model.payments (not available here).
package com.mindbodyonline.android.api.sales.model.payments

import java.math.BigDecimal

/** A payment of a cart: the payment method and the amount it covers. */
class CartPaymentItem(val paymentMethod: PaymentMethod, val consumption: Consumption? = null)

class Consumption(val amount: BigDecimal)

/** How a site takes payments: the payment methods the user may pay with there. */
class PaymentConfiguration(var paymentMethods: List<PaymentMethod> = emptyList()) {
    /** The billing info fields a site asks of a new card, by id; the configuration keeps their ids. */
    var billingInfoItemIds: List<Long> = emptyList()
        private set

    fun assignBillingInfoItemIds(items: Array<BillingInfoItem>) {
        billingInfoItemIds = items.map { it.id }
    }
}

/** A billing info field (name, street, postal code, ...) a site asks of a new card. */
class BillingInfoItem(val id: Long = 0, val name: String = "")

/** Why a cart's payment did not go through; [authenticationRedirectUrl] when the card's bank asks the user to confirm it. */
class PaymentProcessingFailure(val message: String? = null, val authenticationRedirectUrl: String? = null)
