/*
 * Models the rows of a payment-method list as a closed set of kinds: a header carrying a string
 * resource id for its action text, an empty state, a saved payment method, and a purchase with
 * name, date and price.
 */
package com.weldaza.fma.feature.profile.presentation

import com.weldaza.reformfittrainingclub.R
import java.math.BigDecimal
import java.util.Date
import model.PaymentMethodEntity

sealed class PaymentMethodItem {
    sealed class HeaderState(val actionText: Int) : PaymentMethodItem() {
        object AddCardButton : HeaderState(R.string.add_a_card_button_text)

        object Notice : HeaderState(R.string.profile_wallet_details_hidden_notice)
    }

    object EmptyActionState : PaymentMethodItem()
    data class PaymentMethodState(val paymentMethodEntity: PaymentMethodEntity) : PaymentMethodItem()
    data class Purchase(val name: String, val date: Date, val price: BigDecimal) : PaymentMethodItem()
}
