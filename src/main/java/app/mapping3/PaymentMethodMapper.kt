package app.mapping3

import app.model.PaymentMethod2
import com.weldaza.fma.core.data.cache.entities.PaymentMethodEntity
import com.mindbodyonline.connect.utils.time.FastDateFormat
import java.math.BigDecimal

fun PaymentMethodEntity.toPaymentMethod() =
    when (type) {
        "Account" -> PaymentMethod2.Account(
            id = id,
            balance = BigDecimal(balance),
            gymId = studioId,
            gymName = studioName
        )
        "GiftCard" -> PaymentMethod2.GiftCard2(
            id = id,
            balance = BigDecimal(balance),
            programId = giftCardId,
            gymId = studioId
        )
        "CreditCard" -> if (studioName.isNotBlank()) {
            PaymentMethod2.SubscriberCreditCard(
                id = id,
                type = cardType,
                lastFour = lastFour,
                expirationDate = FastDateFormat.getInstance("yyyy-MM").parse(expirationDate)
                    ?: throw IllegalStateException(),
                gymId = studioId,
                gymName = studioName
            )
        } else {
            PaymentMethod2.ConnectCreditCard(
                id = id,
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
