package profile

/**
 * Represents an action state of the profile.
 */
sealed class ActionState {
    /**
     * The action has started.
     */
    object Started : ActionState()

    /**
     * The action has failed with the given [throwable].
     */
    class Failure(
        val throwable: Throwable,
    ) : ActionState()

    /**
     * The action has finished.
     */
    object Finished : ActionState()
}
