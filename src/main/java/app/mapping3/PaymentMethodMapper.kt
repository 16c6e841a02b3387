package app.mapping3

import app.model.PaymentMethod2
import com.weldaza.fma.core.data.cache.entities.PaymentMethodEntity
import com.mindbodyonline.connect.utils.time.FastDateFormat
import java.math.BigDecimal

fun PaymentMethodEntity.toPaymentMethod() =
    when (type) {
        "Account" -> PaymentMethod2.Account(
            id = uniqueIdentifier,
            balance = BigDecimal(balance),
            gymId = studioId,
            gymName = studioName
        )
        "GiftCard" -> PaymentMethod2.GiftCard2(
            id = uniqueIdentifier,
            balance = BigDecimal(balance),
            programId = giftCardId,
            gymId = studioId
        )
        "CreditCard" -> if (studioName.isNotBlank()) {
            PaymentMethod2.SubscriberCreditCard(
                id = uniqueIdentifier,
                type = cardType,
                lastFour = lastFour,
                expirationDate = FastDateFormat.getInstance("yyyy-MM").parse(expirationDate)
                    ?: throw IllegalStateException(),
                gymId = studioId,
                gymName = studioName
            )
        } else {
            PaymentMethod2.ConnectCreditCard(
                id = uniqueIdentifier,
                billingInfoId = billingInfoId,
                type = cardType,
                lastFour = lastFour,
                expirationDate = FastDateFormat.getInstance("yyyy-MM").parse(expirationDate)
                    ?: throw IllegalStateException(),
                gymId = studioId,
            )
        }
        else -> throw IllegalStateException()
    }
