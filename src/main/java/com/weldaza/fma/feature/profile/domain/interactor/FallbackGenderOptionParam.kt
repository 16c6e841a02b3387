package com.weldaza.fma.feature.profile.domain.interactor

/**
 * The gender option used when a site sends none.
 */
data class FallbackGenderOptionParam(
    val id: Int = 0,
    val name: String = "",
    val isActive: Boolean = true,
    val isSystem: Boolean = true
)

typealias GenderOptionParam = FallbackGenderOptionParam
