/*
 * An identity account's user: its id, email, names and country.
 */
package account

import com.weldaza.fma.feature.authentication.domain.IdentityUserId

data class IdentityUser(
    val id: IdentityUserId,
    val email: String,
    val firstName: String,
    val lastName: String,
    val country: String
)
