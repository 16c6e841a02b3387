/*
 * An email paired with the site id it is verified against.
 */
package app.requests

data class VerificationParams(val email: String, val siteId: Long)
