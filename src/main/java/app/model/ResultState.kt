/*
 * Outcome holder that is either empty or an error with an optional throwable.
 */
package app.model

sealed class ResultState {
    object Empty : ResultState()
    data class Error(val error: Throwable?): ResultState()
}
