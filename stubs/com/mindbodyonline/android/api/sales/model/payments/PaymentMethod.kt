// Stand-in for the maker's library com.mindbodyonline.android.api.sales.model.payments (not available here).
package com.mindbodyonline.android.api.sales.model.payments

import expiry.isExpired
import java.io.Serializable
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A stored way to pay: "CreditCard", "GiftCard" or "Account". */
data class PaymentMethod(
    val type: String? = null,
    val token: String = "",
    val cardType: String? = null,
    val cardLastFour: String = "",
    val expirationDate: Date = Date(0),
    val billingInfoItemId: Long = 0,
    val subscriberId: Int = 0,
    val subscriberName: String = "",
    val externalId: String? = null,
    val balance: BigDecimal? = null,
    val securePaymentTemplate: Map<String, String>? = null,
) : Serializable {
    val expirationMonth: String? get() = SimpleDateFormat("MM", Locale.US).format(expirationDate)

    val expirationYear: String? get() = SimpleDateFormat("yyyy", Locale.US).format(expirationDate)

    fun isExpired(): Boolean = isExpired(expirationMonth!!, expirationYear!!)

    fun isCreditCard(): Boolean = type == "CreditCard"

    /** Whether the card came through the maker's card exchange; the stand-in's cards never do. */
    fun isExchangeCard(): Boolean = false

    fun getValueFromSecurePaymentTemplate(key: String): String? = securePaymentTemplate?.get(key)

    /** The card brand; [capitalized], as the app's card names read it ("Visa", "MasterCard", "Discover", "AmericanExpress"). */
    fun getCardType(capitalized: Boolean): String =
        cardType.orEmpty().let { if (capitalized) it.replaceFirstChar(Char::titlecase) else it }
}
