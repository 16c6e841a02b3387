// Stand-in for the maker's library com.mindbodyonline.connect.utils (not available here): the point of sale's payment helpers.
package com.mindbodyonline.connect.utils

import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import java.math.BigDecimal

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
}
