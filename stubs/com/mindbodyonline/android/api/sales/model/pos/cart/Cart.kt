// Stand-in for the maker's library com.mindbodyonline.android.api.sales.model.pos.cart (not available here).
package com.mindbodyonline.android.api.sales.model.pos.cart

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import java.math.BigDecimal

/** A shopping cart at a site: what it costs in all ([totals]) and the payments that cover it. */
class Cart(val totals: CartTotals? = null, val payments: List<CartPaymentItem>? = null)

class CartTotals(val subTotal: BigDecimal = BigDecimal.ZERO, val taxes: BigDecimal = BigDecimal.ZERO, val total: BigDecimal = BigDecimal.ZERO)
