package com.weldaza.fma.core.data.remote.model

/**
 * One of the owner's gym locations.
 */
data class Gym(
    val id: String? = null,
    val studio: String? = null,
    val address: String? = null,
    val city: String? = null,
    val state: String? = null,
    val province: String? = null,
    val country: String? = null,
    val studioId: Int? = null,
    val locationId: Int? = null,
    val favorite: Boolean? = null,
) {
    /** The location's name. */
    val name: String? get() = studio
}
