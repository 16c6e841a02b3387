package com.weldaza.fma.core.data.remote.model

/**
 * Why the token server refused a password login; [type] is e.g. "unauthorized" or "account-locked".
 */
data class LoginError(
    val type: String? = null,
    val detail: String? = null,
    val username: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val countryCode: String? = null,
)
