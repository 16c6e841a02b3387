package request

/** Asks the site to send the Connect user a new e-mail verification link. */
data class VerificationLinkRequest(val userId: String, val siteId: Long)
