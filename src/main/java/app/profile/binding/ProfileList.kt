/*
 * Returns true when any item is a PaymentMethodState holding a SubscriberCreditCard; an empty list
 * gives false.
 */
package app.profile.binding

import app.model.PaymentMethod2
import com.weldaza.fma.feature.profile.presentation.PaymentMethodItem

fun List<PaymentMethodItem>.hasPendingAction(): Boolean =
    filterIsInstance<PaymentMethodItem.PaymentMethodState>().any { it.paymentMethodEntity is PaymentMethod2.SubscriberCreditCard }
