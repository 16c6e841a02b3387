package params

/** Checks the signed-in client in to visit [visitId] at site [siteId]. */
data class SignInRequest(val siteId: String, val visitId: Long)
