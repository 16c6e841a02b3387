/*
 * A staff member's name, image address, biography and assistant flag.
 */
package com.weldaza.fma.core.data.remote.model

data class Staff(
    val id: Long? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val imageUrl: String? = null,
    val bio: String? = null,
    val isAssistant: Boolean? = null,
)
