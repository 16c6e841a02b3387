/*
 * Models a payment method as one of a closed set of cases: a subscriber card, a connect card with
 * a billing info id, an account balance, a gift card, or the Unknown fallback. Each case passes
 * its identifier and studio id to the base class, which keeps them private as the unique
 * identifier and site id.
 */
package app.model

import java.math.BigDecimal
import java.util.Date

sealed class PaymentMethod2(private val uniqueIdentifier: String, private val siteId: Int) {

    data class SubscriberCreditCard(
        val uniqueIdentifier: String,
        val type: String,
        val lastFour: String,
        val expirationDate: Date,
        val studioId: Int,
        val studioName: String,
    ) : PaymentMethod2(uniqueIdentifier, studioId)

    data class ConnectCreditCard(
        val uniqueIdentifier: String,
        val billingInfoId: Long,
        val type: String,
        val lastFour: String,
        val expirationDate: Date,
        val studioId: Int
    ) : PaymentMethod2(uniqueIdentifier, studioId)

    /**
     * With every default taken, Account() is a placeholder account: identifier "Account", zero
     * balance, studio 0 and an empty studio name.
     */
    data class Account(
        val uniqueIdentifier: String = "Account",
        val balance: BigDecimal = BigDecimal.ZERO,
        val studioId: Int = 0,
        val studioName: String = ""
    ) : PaymentMethod2(uniqueIdentifier, studioId)

    data class GiftCard(
        val uniqueIdentifier: String,
        val balance: BigDecimal,
        val giftCardId: String,
        val studioId: Int
    ) : PaymentMethod2(uniqueIdentifier, studioId)

    /**
     * Unknown is a single shared instance whose identifier is "unknown" and whose site id is 0.
     */
    object Unknown : PaymentMethod2("unknown", 0)

    companion object

    typealias GiftCard2 = GiftCard
}

typealias PaymentMethodEntity = PaymentMethod2
