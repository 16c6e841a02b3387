package com.weldaza.fma.core.data.remote.model

/**
 * Body of a request to create an identity user (with its dependents) at a site.
 */
data class CreateIdentityUserRequest(
    val email: String,
    val firstName: String,
    val lastName: String,
    val password: String,
    val countryCode: String,
    val siteId: String,
    val phone: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val dependents: List<CreateDependentIdentityUserRequest> = emptyList(),
)

data class CreateDependentIdentityUserRequest(val firstName: String, val lastName: String)

data class CreateIdentityUserResponse(
    val id: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val country: String? = null,
)
