package video

/** The video tab's new videos: signed out, loading, none, some, behind a paywall or failed. */
sealed class VideosState {
    object LoggedOut : VideosState()
    object Loading : VideosState()
    object Empty : VideosState()
    data class Loaded(val videos: List<ClassDetail>) : VideosState()
    data class ErrorResult(val error: Throwable) : VideosState()
    data class Failure(val error: Throwable) : VideosState()
}
