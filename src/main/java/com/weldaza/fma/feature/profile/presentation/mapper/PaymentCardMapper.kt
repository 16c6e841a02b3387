/*
 * Maps wallet payment methods into row states. An account balance becomes a balance row colored by
 * its sign. Subscriber and connect credit cards become card rows with a brand icon, title, expiry
 * subtitle and delete flag. Gift cards become a balance row. Each mapper handles only its own
 * subtypes and throws IllegalStateException for any other, so callers must send each method to the
 * matching function.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.fma.core.functional.isNegative
import com.weldaza.fma.feature.profile.formatCurrency
import com.weldaza.fma.feature.profile.presentation.AccountBalanceItemState
import com.weldaza.fma.feature.profile.presentation.PaymentMethodItemState
import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.connect.utils.time.FastDateFormat
import expiry.isExpired
import java.util.Date
import java.util.Locale
import app.model.PaymentMethod2
import app.util.resolveColorAttr

/**
 * A negative balance uses the theme's error text color, while zero or a positive balance uses the
 * primary text color, both read from the context theme.
 */
internal fun PaymentMethod2.toCardItem(
    context: Context,
) = when (this) {
    is PaymentMethod2.Account -> AccountBalanceItemState(
        label = studioName,
        balance = balance.formatCurrency(),
        balanceColor = context.resolveColorAttr(
            if (balance.isNegative()) {
                R.attr.errorTextColor
            } else {
                R.attr.primaryTextColor
            }
        )
    )

    else -> error("Incorrect card type")
}

internal fun PaymentMethod2.toCreditCardItem(
    context: Context,
): PaymentMethodItemState {
    // Only subscriber cards can be removed by the user
    val isDeletable = this is PaymentMethod2.SubscriberCreditCard
    // These are declared without values, so the when below must assign all four on every branch
    // that does not throw, and the compiler checks this.
    val brand: String
    val expiryDate: Date
    val last4: String
    val studio: String
    when (this) {
        is PaymentMethod2.SubscriberCreditCard -> {
            brand = type
            expiryDate = expirationDate
            last4 = lastFour
            studio = studioName
        }

        is PaymentMethod2.ConnectCreditCard -> {
            brand = type
            expiryDate = expirationDate
            last4 = lastFour
            // Connect cards carry no studio name, so their detail line stays empty.
            studio = ""
        }

        else -> error("Incorrect card type")
    }
    // Brand strings are matched exactly and with case, so any other spelling or an unknown brand
    // falls back to the generic icon here and the generic label below.
    val imageRes = when (brand) {
        "Visa" -> R.drawable.ic_credit_card_visa
        "MasterCard" -> R.drawable.ic_credit_card_mastercard
        "Discover" -> R.drawable.ic_credit_card_discover
        "AmericanExpress" -> R.drawable.ic_credit_card_amex
        else -> R.drawable.ic_credit_card_generic
    }
    val resTitle = when (brand) {
        "Visa" -> R.string.profile_wallet_credit_card_label_visa
        "MasterCard" -> R.string.profile_wallet_credit_card_label_mastercard
        "Discover" -> R.string.profile_wallet_credit_card_label_discover
        "AmericanExpress" -> R.string.profile_wallet_credit_card_label_amex
        else -> R.string.profile_wallet_credit_card_label_generic
    }
    // Month and year are formatted with a fixed US locale before the expiry check, so its input
    // digits do not depend on the device locale. The subtitle below uses the default locale
    // instead.
    val expiryDateMonth = FastDateFormat.getInstance("M", Locale.US).format(expiryDate)
    val expiryDateYear = FastDateFormat.getInstance("yyyy", Locale.US).format(expiryDate)
    val isExpired = isExpired(expiryDateMonth, expiryDateYear)
    return PaymentMethodItemState(
        iconRes = imageRes,
        title = context.getString(resTitle),
        footer = last4,
        statusText = "",
        detail = studio,
        subtitle = context.getString(
            if (isExpired) {
                // An expired card gets the expired wording and hasError set to true. Both wordings
                // show the date as MM/yyyy.
                R.string.profile_wallet_credit_card_expiration_date_expired
            } else {
                R.string.profile_wallet_credit_card_expiration_date_future
            }, FastDateFormat.getInstance("MM/yyyy", Locale.getDefault()).format(expiryDate)
        ),
        hasError = isExpired,
        canDelete = isDeletable
    )
}

/**
 * Gift cards show their balance as status text and their id prefixed with #, and this mapper never
 * marks them deletable.
 */
internal fun PaymentMethod2.toGiftCardItem(
    context: Context,
) = when (this) {
    is PaymentMethod2.GiftCard2 -> PaymentMethodItemState(
        iconRes = R.drawable.ic_gift_card,
        title = context.getString(R.string.profile_wallet_gift_card_label),
        footer = "",
        statusText = balance.formatCurrency(),
        detail = "#$giftCardId",
        subtitle = "",
        hasError = false,
        canDelete = false
    )

    else -> error("Incorrect card type")
}
