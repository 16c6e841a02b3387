package passes

/** Loads the selected user's passes; [isForceRefresh] loads them from the server. */
data class FetchPassesRequest(val isForceRefresh: Boolean) {
    fun isLive(): Boolean = isForceRefresh
}
