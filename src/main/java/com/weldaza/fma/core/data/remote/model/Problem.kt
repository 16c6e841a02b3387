package com.weldaza.fma.core.data.remote.model

/**
 * An error answer of the identity/user gateway: [type] is e.g. "invalid-parameter" or "conflict".
 */
data class Problem(
    val type: String? = null,
    val detail: String? = null,
    val invalidParameters: List<InvalidParameter>? = null,
)

data class InvalidParameter(val name: String? = null, val reason: String? = null)
