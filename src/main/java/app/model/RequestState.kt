/*
 * Marks a request as idle, loading or loaded, with no payload.
 */
package app.model

sealed class RequestState {
    object Idle : RequestState()
    object Loading : RequestState()
    object Loaded : RequestState()
}
