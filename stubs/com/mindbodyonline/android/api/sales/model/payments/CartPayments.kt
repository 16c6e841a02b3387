// Stand-in for the maker's library com.mindbodyonline.android.api.sales.model.payments (not available here).
package com.mindbodyonline.android.api.sales.model.payments

import java.math.BigDecimal

/** A payment of a cart: the payment method and the amount it covers. */
class CartPaymentItem(val paymentMethod: PaymentMethod, val consumption: Consumption? = null)

class Consumption(val amount: BigDecimal)

/** How a site takes payments: the payment methods the user may pay with there. */
class PaymentConfiguration(var paymentMethods: List<PaymentMethod> = emptyList())
