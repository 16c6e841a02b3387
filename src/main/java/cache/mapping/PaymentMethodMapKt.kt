package cache.mapping

import app.model.PaymentMethod2
import com.weldaza.fma.core.data.cache.entities.PaymentMethodEntity
import com.mindbodyonline.connect.utils.time.FastDateFormat

fun PaymentMethod2.toPaymentMethodEntity(): PaymentMethodEntity? {
    return when(this) {
        is PaymentMethod2.Account -> {
            PaymentMethodEntity(
                id = uniqueIdentifier,
                balance = balance.toPlainString(),
                gymId = studioId,
                gymName = studioName,
                type = "Account",
                contactPayMethodId = 0L,
                cardType = "",
                last4 = "",
                expirationDate = "",
                giftCardId = "")
        }
        is PaymentMethod2.SubscriberCreditCard -> {
            PaymentMethodEntity(
                id = uniqueIdentifier,
                type = "CreditCard",
                cardType = type,
                last4 = lastFour,
                expirationDate = FastDateFormat.getInstance("yyyy-MM").format(expirationDate),
                gymId = studioId,
                gymName = studioName,
                contactPayMethodId = 0L,
                giftCardId = "",
                balance = ""
            )
        }
        is PaymentMethod2.ConnectCreditCard -> {
            PaymentMethodEntity(
                id = uniqueIdentifier,
                contactPayMethodId = billingInfoId,
                type = "CreditCard",
                cardType = type,
                last4 = lastFour,
                expirationDate = FastDateFormat.getInstance("yyyy-MM").format(expirationDate),
                gymId = studioId,
                giftCardId = "",
                balance = "",
                gymName = ""
            )
        }
        is PaymentMethod2.GiftCard2 -> {
            PaymentMethodEntity(
                id = uniqueIdentifier,
                type = "GiftCard",
                giftCardId = giftCardId,
                balance = balance.toPlainString(),
                gymId = studioId,
                contactPayMethodId = 0L,
                cardType = "",
                last4 = "",
                expirationDate = "",
                gymName = ""
            )
        }
        else -> null
    }
}
