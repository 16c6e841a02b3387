// Stand-in for the maker's library com.mindbodyonline.android.api.sales.model.pos.cart (not available here).
package com.mindbodyonline.android.api.sales.model.pos.cart

import com.mindbodyonline.android.api.sales.model.payments.CartPaymentItem
import com.mindbodyonline.android.api.sales.model.payments.PaymentProcessingFailure
import java.math.BigDecimal

/**
 * A shopping cart at a site: its [items], what it costs in all ([totals]), the payments that cover it, and its [state]
 * in checkout (with the [paymentProcessingFailures] of payments that did not go through).
 */
class Cart(
    val totals: CartTotals? = null,
    val payments: List<CartPaymentItem>? = null,
    val items: List<CartItem>? = null,
    val state: CartState? = null,
    val paymentProcessingFailures: Map<String, PaymentProcessingFailure> = emptyMap(),
)

class CartTotals(val subTotal: BigDecimal = BigDecimal.ZERO, val taxes: BigDecimal = BigDecimal.ZERO, val total: BigDecimal = BigDecimal.ZERO)

/** A line of the cart: a catalog item or pricing option, its [quantity] and price. */
class CartItem(val id: String = "", val name: String = "", val quantity: Int = 1, val price: BigDecimal = BigDecimal.ZERO)

enum class CartState { Created, Creating, Locked, OrderCreated, PaymentAuthenticationRequired, PaymentAuthenticationFailed, Finalized, Abandoned }

/** Why a cart is dropped; the app gives none. */
class CartAbandonReason(val reason: String? = null)

/** A discount (promo code) applied to the cart. */
class CartDiscountItem(val id: String = "", val code: String = "", val amount: BigDecimal = BigDecimal.ZERO)
