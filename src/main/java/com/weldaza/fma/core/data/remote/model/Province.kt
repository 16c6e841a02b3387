/*
 * A country's province, with its own code and country code.
 */
package com.weldaza.fma.core.data.remote.model

data class Province(
    val id: Int = 0,
    val name: String? = null,
    val code: String? = null,
    val countryCode: String? = null,
)
