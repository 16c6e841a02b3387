package com.weldaza.fma.core.data.remote.model

import java.io.Serializable

/**
 * A category of services on sale, as handed to the point of sale screens.
 */
data class ServiceCategory(
    val id: Int? = null,
    val name: String? = null,
    val serviceType: String? = null,
    val isActive: Boolean? = null,
    val livestreamEnabled: Boolean? = null,
    val mindbodyLivestreamEnabled: Boolean? = null,
) : Serializable
