/*
 * Groups three flags, defaulting to false, true and false, with a private fallback
 * GenderOptionParam that outside code can't read, though equals, hashCode and copy still take it
 * into account.
 */
package app.params

import com.weldaza.fma.feature.profile.domain.interactor.GenderOptionParam

data class GetGenderOptionsParam(
    val includeInactive: Boolean = false,
    val includeSystem: Boolean = true,
    val forceRefresh: Boolean = false,
    private val fallbackGenderOptionParam: GenderOptionParam = GenderOptionParam(),
)
