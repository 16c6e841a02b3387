package auth

/** The progress of a sign-in with a third-party (OpenID) provider. */
sealed class ThirdPartyAuthState {
    object Idle : ThirdPartyAuthState()

    object Authorized : ThirdPartyAuthState()

    object Success : ThirdPartyAuthState()

    object Canceled : ThirdPartyAuthState()

    data class Error(val error: Throwable) : ThirdPartyAuthState()

    typealias Cancelled = Canceled

    typealias Failure = Error
}
