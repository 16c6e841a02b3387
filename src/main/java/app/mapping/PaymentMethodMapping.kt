package app.mapping

import app.model.PaymentMethod2
import java.math.BigDecimal

fun com.mindbodyonline.android.api.sales.model.payments.PaymentMethod.toCompositeId(): String {
    return when (type) {
        "Account" -> "account"
        "CreditCard" -> cardLastFour + "_" + cardType + "_" + expirationDate?.toInstant()
            ?.toEpochMilli()

        "GiftCard" -> "${subscriberId}_${externalId}"
        else -> this.token
    }
}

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
                    creditCardId = id,
                    cardType = cardType,
                    cardLastFour = cardLastFour,
                    expirationDate = expirationDate,
                    siteId = subscriberId,
                    subscriberFirstName = subscriberName
                )
            } else {
                PaymentMethod2.ConnectCreditCard(
                    creditCardId = id,
                    billingInfoItemId = billingInfoItemId,
                    cardType = cardType,
                    cardLastFour = cardLastFour,
                    expirationDate = expirationDate,
                    siteId = subscriberId
                )
            }
        }

        "GiftCard" -> PaymentMethod2.GiftCard2(
            identifier = toCompositeId(),
            balance = balance ?: BigDecimal.ZERO,
            externalId = externalId ?: "",
            sourceSiteId = subscriberId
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
