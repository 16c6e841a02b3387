package com.weldaza.fma.core.data.remote.model

import app.model.JwtPayload
import com.google.gson.annotations.SerializedName

/**
 * The claims of an identity (OpenID Connect) token; times are in epoch seconds.
 */
data class IdentityJwtPayload(
    @SerializedName("sub") val subject: String = "",
    val email: String? = null,
    @SerializedName("given_name") val firstName: String? = null,
    @SerializedName("family_name") val lastName: String? = null,
    @SerializedName("iat") val issuedAt: String? = null,
    @SerializedName("exp") val expiresAt: String? = null,
) : JwtPayload
