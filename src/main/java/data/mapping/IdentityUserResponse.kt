/*
 * Converts the remote creation response into a domain IdentityUser, replacing every null field,
 * including the id passed to IdentityUserId.from, with an empty string.
 */
package data.mapping

import com.weldaza.fma.core.data.remote.model.CreateIdentityUserResponse
import account.IdentityUser
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

fun CreateIdentityUserResponse.toIdentityUser(): IdentityUser {
    return IdentityUser(
        id = IdentityUserId.from(this.id ?: ""),
        email = this.email ?: "",
        firstName = this.firstName ?: "",
        lastName = this.lastName ?: "",
        country = this.country ?: "",
    )
}
