package app.favorites

import account.IdentityUser
import model.SiteId
import registration.CreateAccountRequest

interface RegistrationRepository {
    suspend fun userExists(email: String): Boolean

    /** Fails with CreateAccountException when the server rejects the request. */
    suspend fun createAccount(request: CreateAccountRequest, siteId: SiteId): IdentityUser
}
