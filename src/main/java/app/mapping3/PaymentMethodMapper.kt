/*
 * Turns a cached PaymentMethodEntity into the PaymentMethod2 variant named by its type string,
 * with balances as BigDecimal and card expiry parsed in year-month form.
 */
package app.mapping3

import app.model.PaymentMethod2
import com.weldaza.fma.core.data.cache.entities.PaymentMethodEntity
import com.mindbodyonline.connect.utils.time.FastDateFormat
import java.math.BigDecimal

/**
 * Any type other than Account, GiftCard or CreditCard throws IllegalStateException.
 */
fun PaymentMethodEntity.toPaymentMethod() =
    when (type) {
        "Account" -> PaymentMethod2.Account(
            uniqueIdentifier = uniqueIdentifier,
            balance = BigDecimal(balance),
            studioId = studioId,
            studioName = studioName
        )
        "GiftCard" -> PaymentMethod2.GiftCard2(
            uniqueIdentifier = uniqueIdentifier,
            balance = BigDecimal(balance),
            giftCardId = giftCardId,
            studioId = studioId
        )
        "CreditCard" -> if (studioName.isNotBlank()) {
            // A non-blank studioName marks a studio card that keeps the name, while a blank one
            // falls to ConnectCreditCard, which carries billingInfoId instead.
            PaymentMethod2.SubscriberCreditCard(
                uniqueIdentifier = uniqueIdentifier,
                type = cardType,
                lastFour = lastFour,
                expirationDate = FastDateFormat.getInstance("yyyy-MM").parse(expirationDate)
                    ?: throw IllegalStateException(),
                studioId = studioId,
                studioName = studioName
            )
        } else {
            // expirationDate must be a four-digit year, a dash and a two-digit month, and a null
            // parse result throws IllegalStateException.
            PaymentMethod2.ConnectCreditCard(
                uniqueIdentifier = uniqueIdentifier,
                billingInfoId = billingInfoId,
                type = cardType,
                lastFour = lastFour,
                expirationDate = FastDateFormat.getInstance("yyyy-MM").parse(expirationDate)
                    ?: throw IllegalStateException(),
                studioId = studioId,
            )
        }
        else -> throw IllegalStateException()
    }
