/*
 * Builds the remote identity-user creation request from a registration request and a site id. User
 * fields are copied one to one, and each dependent becomes a request that carries only its names.
 */
package data.mapping

import model.SiteId
import com.weldaza.fma.core.data.remote.model.CreateDependentIdentityUserRequest
import com.weldaza.fma.core.data.remote.model.CreateIdentityUserRequest
import registration.CreateAccountRequest

fun CreateAccountRequest.toCreateIdentityUserRequest(siteId: SiteId): CreateIdentityUserRequest {
    // Only first and last name are kept for each dependent, and an empty dependents list gives an
    // empty list.
    val dependentRequests = dependents.map {
        CreateDependentIdentityUserRequest(
            firstName = it.firstName,
            lastName = it.lastName
        )
    }

    return CreateIdentityUserRequest(
        email = this.email,
        firstName = this.firstName,
        lastName = this.lastName,
        password = this.password,
        countryCode = countryCode,
        siteId = siteId.value,
        phone = this.phone,
        city = this.city,
        postalCode = this.postalCode,
        dependents = dependentRequests
    )
}
