// Stand-in for the maker's library com.mindbodyonline.connect.utils (not available here): the point of sale's payment helpers.
// Its network calls go through the app's clients of the stand-in server (app.sales.SalesApi, dataservice.ProfileApi).
package com.mindbodyonline.connect.utils

import app.sales.SalesApi
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage
import dataservice.ProfileApi
import java.math.BigDecimal
import org.koin.core.context.GlobalContext

object POSPaymentUtils {
  object Comparison {
    /** The order a cart's balances are spent in: the account's credit, then gift cards (the smaller balance first), then the rest. */
    @JvmField
    val PRIORITY: Comparator<PaymentMethod> = compareBy<PaymentMethod> {
      when (it.type) {
        "Account" -> 0
        "GiftCard" -> 1
        else -> 2
      }
    }.thenBy { it.balance ?: BigDecimal.ZERO }
  }

  /** The methods of [paymentMethods] whose type is [type] ("CreditCard", "GiftCard", "Account"). */
  @JvmStatic
  fun getMethodsOfType(paymentMethods: Collection<PaymentMethod>, type: String): List<PaymentMethod> =
    paymentMethods.filter { it.type.equals(type, ignoreCase = true) }

  /** The sum of the [amounts] paid with methods of [type] (every method when null), or with the others when [excludeType]. */
  @JvmStatic
  fun sumAmounts(amounts: Map<PaymentMethod, BigDecimal?>, type: String?, excludeType: Boolean): BigDecimal =
    amounts.filter { (method, _) -> type == null || method.type.equals(type, ignoreCase = true) != excludeType }
      .values.fold(BigDecimal.ZERO) { sum, amount -> sum + (amount ?: BigDecimal.ZERO) }

  /** The payment methods the user may pay with at the site [subscriberId]. */
  @JvmStatic
  fun getPaymentConfiguration(subscriberId: Int, listener: Response.Listener<PaymentConfiguration>, errorListener: Response.ErrorListener) {
    GlobalContext.get().get<ProfileApi>().getPaymentMethods(subscriberId, { listener.onResponse(PaymentConfiguration(it.toList())) }, errorListener)
  }

  /** Sets the cart's payments to [payMap]; [listener] hears whether they cover the cart. */
  @JvmStatic
  fun payCart(cart: Cart, payMap: Map<PaymentMethod, BigDecimal>, subscriberId: Int, listener: Response.Listener<Boolean>) {
    SalesApi.setCartPayments(subscriberId, payMap, { paid ->
      listener.onResponse(sumAmounts(payMap, null, false) >= (paid.totals?.total ?: BigDecimal.ZERO))
    }, { listener.onResponse(false) })
  }

  /** The package the cart holds, if any: the stand-in's carts hold items only. */
  @JvmStatic
  fun getCartPackage(cart: Cart): CartPackage? = null
}
