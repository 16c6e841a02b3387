/*
 * Declares a suspending call that returns a verification token string for the given parameters.
 */
package app.favorites

import app.requests.VerificationParams

interface VerificationRepository {
    suspend fun getVerificationToken(verificationParams: VerificationParams): String
}
