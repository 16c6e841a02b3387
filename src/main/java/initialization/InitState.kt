package initialization

/** How starting the app ended (the location picker shows these as they are). */
sealed class InitState {
    object Loading : InitState()

    object Ready : InitState()

    /** The studio's app is switched off. */
    object Stopped : InitState()

    /** This app version is deprecated: an update is asked for. */
    object Suspended : InitState()

    /** This app version is obsolete: an update is required. */
    object Terminated : InitState()

    /** The studio has no locations. */
    object Reset : InitState()

    /** Several locations and none chosen yet. */
    object Redirect : InitState()

    /** The signed-in user's session can't be renewed. */
    object SignInRequired : InitState()

    data class Error(val error: Throwable) : InitState()
}
