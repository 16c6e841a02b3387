/*
 * Picks what a screen shows: empty, content, error or loading.
 */
package app.model

sealed class ScreenState {
    object Empty : ScreenState()
    object Content : ScreenState()
    object Error : ScreenState()
    object Loading : ScreenState()
}
