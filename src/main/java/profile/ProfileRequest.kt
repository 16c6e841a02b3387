package profile

/** Loads the selected user's wallet; [forceRefresh] loads it from the server. */
data class ProfileRequest(val forceRefresh: Boolean = false)
