package com.weldaza.fma.feature.profile.presentation

/** Whether a card can be added now: yes, not until the profile is complete ([message] says what lacks), or not at all. */
sealed class AddPaymentState {
    object Idle : AddPaymentState()

    data class Error(val message: String?) : AddPaymentState()

    object Unavailable : AddPaymentState()
}
