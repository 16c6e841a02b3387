package com.weldaza.fma.feature.profile.presentation

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/** The wallet's rows: payment methods, purchases, the add-card header and the empty wallet. */
typealias ProfilePaymentMethodItemState = PaymentMethodItem

/** The account balance at the studio ([label]), in red when owed. */
data class AccountBalanceItemState(val label: String, val balance: String, @ColorInt val balanceColor: Int)

/**
 * A card or gift card: its [iconRes] and [title], the studio ([detail]), a balance in place of the delete button
 * ([statusText]), its number ([footer]) and expiry ([subtitle], in red when [hasError]).
 */
data class PaymentMethodItemState(
  @DrawableRes val iconRes: Int,
  val title: String,
  val detail: String,
  val statusText: String,
  val canDelete: Boolean,
  val footer: String,
  val subtitle: String,
  val hasError: Boolean,
)

/** A purchase of the last 90 days. */
data class PurchaseItemState(val title: String, val date: String, val amount: String)

/** A pass the user holds: its name, expiry and sessions left. */
data class PassItemState(val title: String, val expirationDate: String, val remained: String)

/** A pass used up or expired. */
data class UsedPassItemState(val title: String, val expirationDate: String)
