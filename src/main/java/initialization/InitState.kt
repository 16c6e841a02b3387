package initialization

/** How starting the app ended. */
sealed class InitState {
    object Ok : InitState()

    /** The studio's app is switched off. */
    object CheckUserFailed : InitState()

    object VersionDeprecated : InitState()

    object VersionObsolete : InitState()

    object NoLocations : InitState()

    object NoSelectedLocation : InitState()

    object Retryable : InitState()

    data class Error(val throwable: Throwable) : InitState()
}
