/*
 * Flattens the payment method variants into one cache row shape. Each variant writes the fields it
 * has, and fills the slots it lacks with empty strings or zero. Any variant that is not matched
 * yields null, so callers must skip those results before saving.
 */
package cache.mapping

import app.model.PaymentMethod2
import com.weldaza.fma.core.data.cache.entities.PaymentMethodEntity
import com.mindbodyonline.connect.utils.time.FastDateFormat

/**
 * Only the four subtypes below produce a row, which is why the return type is nullable.
 */
fun PaymentMethod2.toPaymentMethodEntity(): PaymentMethodEntity? {
    return when(this) {
        is PaymentMethod2.Account -> {
            // toPlainString stores the balance as decimal text with no exponent, so 1E+2 is saved
            // as "100".
            PaymentMethodEntity(
                id = uniqueIdentifier,
                balance = balance.toPlainString(),
                studioId = studioId,
                studioName = studioName,
                type = "Account",
                billingInfoId = 0L,
                cardType = "",
                lastFour = "",
                expirationDate = "",
                giftCardId = "")
        }
        is PaymentMethod2.SubscriberCreditCard -> {
            // The expiry is cut to year and month text, so the day of the date is lost.
            PaymentMethodEntity(
                id = uniqueIdentifier,
                type = "CreditCard",
                cardType = type,
                lastFour = lastFour,
                expirationDate = FastDateFormat.getInstance("yyyy-MM").format(expirationDate),
                studioId = studioId,
                studioName = studioName,
                billingInfoId = 0L,
                giftCardId = "",
                balance = ""
            )
        }
        is PaymentMethod2.ConnectCreditCard -> {
            // Unlike the subscriber card, this keeps its billingInfoId but leaves the studio name
            // empty.
            PaymentMethodEntity(
                id = uniqueIdentifier,
                billingInfoId = billingInfoId,
                type = "CreditCard",
                cardType = type,
                lastFour = lastFour,
                expirationDate = FastDateFormat.getInstance("yyyy-MM").format(expirationDate),
                studioId = studioId,
                giftCardId = "",
                balance = "",
                studioName = ""
            )
        }
        is PaymentMethod2.GiftCard2 -> {
            // Gift cards keep their own gift card id and a plain-text balance, while all card
            // fields stay empty.
            PaymentMethodEntity(
                id = uniqueIdentifier,
                type = "GiftCard",
                giftCardId = giftCardId,
                balance = balance.toPlainString(),
                studioId = studioId,
                billingInfoId = 0L,
                cardType = "",
                lastFour = "",
                expirationDate = "",
                studioName = ""
            )
        }
        else -> null
    }
}
