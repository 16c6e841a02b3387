/*
 * Remote country record with id, name, code and phone code.
 */
package com.weldaza.fma.core.data.remote.model

data class Country(
    val id: Int = 0,
    val name: String? = null,
    val code: String? = null,
    val phoneCode: String? = null,
)
