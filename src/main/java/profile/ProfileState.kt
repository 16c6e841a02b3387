/*
 * Models profile loading as exactly one of Loading, Error carrying its throwable, or Available
 * details.
 */
package profile

import com.weldaza.fma.feature.profile.domain.ProfileDetails

sealed class ProfileState {
    object Loading : ProfileState()

    data class Error(val throwable: Throwable) : ProfileState()

    data class Available(val profile: ProfileDetails) : ProfileState()
}
