/*
 * Submission state that is idle, succeeded, or failed with an optional message.
 */
package app.model

sealed class SubmitState {
    object Idle: SubmitState()
    class Failure(val message: String? = null): SubmitState()
    object Success: SubmitState()
}
