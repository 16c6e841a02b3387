package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.domain.SubscriberClientId

/** What the profile editor screen shows. */
sealed class ProfileViewState {
    object IdleState : ProfileViewState()

    object Empty : ProfileViewState()

    /** The profile can't be edited here: only the user's name card is shown. */
    data class Client(val client: NameCardState) : ProfileViewState()

    /** No profile and the studio creates none from the app: the studio's phone is shown. */
    data class Phone(val phoneInfo: PhoneInfo) : ProfileViewState()

    data class ErrorState(val throwable: Throwable, val title: String, val message: String) : ProfileViewState()

    data class Ready(val fields: ProfileFormView, val client: NameCardState) : ProfileViewState()

    data class Invalid(
        val validationResult: ValidationResult,
        val fields: ProfileFormView,
        val client: NameCardState
    ) : ProfileViewState()

    val editorFields: ProfileFormView?
        get() = when (this) {
            is Ready -> fields
            is Invalid -> fields
            else -> null
        }
}

sealed class PhoneInfo {
    data class Available(val phoneNumber: String, val displayPhone: String) : PhoneInfo()

    object Unavailable : PhoneInfo()
}

data class NameCardState(
    val fullName: String,
    val clientId: SubscriberClientId?,
    val userImageUrl: String?,
    val fullNameTextColor: Int,
    val subtitle: String?
)
