/*
 * Turns payment methods from the sales API into PaymentMethod2 variants, each keyed by a composite
 * id built according to its type. toPaymentMethod dispatches on the type string, calls
 * toCompositeId for the id and uses isSubscriberCreditCard to split credit cards into subscriber
 * and connect variants.
 */
package app.mapping

import app.model.PaymentMethod2
import java.math.BigDecimal

/**
 * A credit card id joins the last four digits, the card type and the expiry in epoch millis with
 * underscores, for example 1234_Visa_1700000000000. String concatenation writes any null part as
 * null. Every Account shares the id account, gift cards use subscriberId_externalId, and other
 * types use the token.
 */
fun com.mindbodyonline.android.api.sales.model.payments.PaymentMethod.toCompositeId(): String {
    return when (type) {
        "Account" -> "account"
        "CreditCard" -> cardLastFour + "_" + cardType + "_" + expirationDate?.toInstant()
            ?.toEpochMilli()

        "GiftCard" -> "${subscriberId}_${externalId}"
        else -> this.token
    }
}

/**
 * A card counts as a subscriber card only when its secure payment template's SourceType equals
 * Subscriber. Every other credit card maps to a connect card.
 */
fun com.mindbodyonline.android.api.sales.model.payments.PaymentMethod.isSubscriberCreditCard(): Boolean {
    return type == "CreditCard" && getValueFromSecurePaymentTemplate("SourceType") == "Subscriber"
}

fun com.mindbodyonline.android.api.sales.model.payments.PaymentMethod.toPaymentMethod(): PaymentMethod2 {
    return when (type) {
        "CreditCard" -> {
            val id = toCompositeId()
            val cardType = getCardType(true)

            if (isSubscriberCreditCard()) {
                PaymentMethod2.SubscriberCreditCard(
                    uniqueIdentifier = id,
                    type = cardType,
                    lastFour = cardLastFour,
                    expirationDate = expirationDate,
                    studioId = subscriberId,
                    studioName = subscriberName
                )
            } else {
                // Connect cards keep billingInfoItemId but carry no studio name.
                PaymentMethod2.ConnectCreditCard(
                    uniqueIdentifier = id,
                    billingInfoId = billingInfoItemId,
                    type = cardType,
                    lastFour = cardLastFour,
                    expirationDate = expirationDate,
                    studioId = subscriberId
                )
            }
        }

        "GiftCard" -> PaymentMethod2.GiftCard2(
            uniqueIdentifier = toCompositeId(),
            balance = balance ?: BigDecimal.ZERO,
            giftCardId = externalId ?: "",
            studioId = subscriberId
        )

        "Account" -> PaymentMethod2.Account(
            toCompositeId(),
            balance ?: BigDecimal.ZERO,
            subscriberId,
            subscriberName
        )

        else -> PaymentMethod2.Unknown
    }
}
