/*
 * Builds wallet list row states. Purchases become rows with a short-style date and a formatted
 * price, while headers and the empty wallet become action cards.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.fma.feature.profile.formatCurrency
import com.weldaza.fma.feature.profile.presentation.EmptyActionItemState
import com.weldaza.fma.feature.profile.presentation.EmptyStateActionState
import com.weldaza.fma.feature.profile.presentation.PaymentMethodItem
import com.weldaza.fma.feature.profile.presentation.PurchaseItemState
import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.connect.utils.time.FastDateFormat

/**
 * The price is formatted as currency, and the date uses the short date style.
 */
internal fun PaymentMethodItem.Purchase.toWalletCard(
) = PurchaseItemState(
    title = name,
    date = FastDateFormat.getDateInstance(FastDateFormat.SHORT).format(date),
    amount = price.formatCurrency()
)

/**
 * Only the action label comes from the header's string resource, and the title and subtitle are
 * left empty.
 */
internal fun PaymentMethodItem.HeaderState.toActionItem(
    context: Context,
) = EmptyActionItemState(
    title = "",
    subtitle = "",
    action = EmptyStateActionState.Action(label = context.getString(actionText))
)

/**
 * The empty wallet card always offers the add-a-card action, with a fixed localized title and
 * message.
 */
internal fun PaymentMethodItem.EmptyActionState.toEmptyWalletState(
    context: Context,
) = EmptyActionItemState(
    title = context.getString(R.string.profile_wallet_empty_cards_title),
    subtitle = context.getString(R.string.profile_wallet_empty_cards_message),
    action = EmptyStateActionState.Action(
        label = context.getString(com.weldaza.reformfittrainingclub.R.string.add_a_card_button_text)
    ),
)
