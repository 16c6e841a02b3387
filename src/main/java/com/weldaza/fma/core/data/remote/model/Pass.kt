package com.weldaza.fma.core.data.remote.model

/**
 * A pass (pricing option) a user holds at a site; dates are ISO date-times.
 */
data class Pass(
    val id: Int? = null,
    val productId: Int? = null,
    val name: String? = null,
    val expirationDate: String? = null,
    val activatedDate: String? = null,
    val paymentDate: String? = null,
    val isUnlimited: Boolean? = null,
    val sessionsRemaining: Int? = null,
    val totalSessions: Int? = null,
    val programId: Int? = null,
    val programType: String? = null,
    val siteName: String? = null,
    val siteId: Int? = null,
    val clientId: Int? = null,
)

data class UserPassesResponse(
    val activePasses: List<Pass>? = null,
    val inactivePasses: List<Pass>? = null,
)
