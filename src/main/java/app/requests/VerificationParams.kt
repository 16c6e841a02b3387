package app.requests

/** Whom to send a new verification e-mail, for the studio ([siteId]) they sign up at. */
data class VerificationParams(val email: String, val siteId: Long)
