// Stand-in for the maker's library com.mindbodyonline.connect.utils (not available here): the point of sale's payment helpers.
// Its network calls go through the app's clients of the stand-in server (app.sales.SalesApi, dataservice.ProfileApi).
package com.mindbodyonline.connect.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.sales.SalesApi
import com.android.volley.Response
import com.mindbodyonline.android.api.sales.model.payments.PaymentConfiguration
import com.mindbodyonline.android.api.sales.model.payments.PaymentMethod
import com.mindbodyonline.android.api.sales.model.pos.cart.Cart
import com.mindbodyonline.android.api.sales.model.pos.packages.CartPackage
import com.weldaza.fma.Application
import com.weldaza.fma.util.CurrencyFormats
import com.weldaza.reformfittrainingclub.R
import dataservice.ProfileApi
import java.math.BigDecimal
import java.text.NumberFormat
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

  /** Whether a card can pay at the site of [configuration]: 0 it can, 1 it has expired, 3 the site doesn't take it (it isn't among the site's methods). */
  @JvmStatic
  fun getCardStatus(configuration: PaymentConfiguration, paymentMethod: PaymentMethod): Int = when {
    paymentMethod.isExpired() -> 1
    paymentMethod !in configuration.paymentMethods -> 3
    else -> 0
  }

  /** Cards in the order they are offered: those that can pay at the site of [configuration] first. */
  @JvmStatic
  fun getCardComparator(configuration: PaymentConfiguration): Comparator<PaymentMethod> = compareBy { getCardStatus(configuration, it) }

  /** The card's brand ("Visa", "MasterCard", "Discover", "AmericanExpress", ...). */
  @JvmStatic
  fun getCardType(paymentMethod: PaymentMethod): String? = paymentMethod.cardType

  /** The art of a card brand [cardType], faded when [disabled]; the maker's second art set ([alternate]) isn't here: the one set serves. */
  @JvmStatic
  fun getCardIcon(cardType: String?, context: Context, disabled: Boolean, @Suppress("UNUSED_PARAMETER") alternate: Boolean): Drawable? =
    ContextCompat.getDrawable(context, when (cardType) {
      "Visa" -> R.drawable.ic_credit_card_visa
      "MasterCard" -> R.drawable.ic_credit_card_mastercard
      "Discover" -> R.drawable.ic_credit_card_discover
      "AmericanExpress" -> R.drawable.ic_credit_card_amex
      else -> R.drawable.ic_credit_card_generic
    })?.mutate()?.apply { if (disabled) alpha = 0x61 }

  /** Money in the studio's currency, as the studio writes it. */
  @JvmStatic
  fun getCurrencyFormat(): NumberFormat =
    Application.instance.credentialsManager.mboSettings.let { CurrencyFormats.getNumberFormat(it.studioLocale, it.useRegionCurrency) }
}
