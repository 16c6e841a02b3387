/*
 * Turns a cached profile result into a login state. An empty cache means logged out, while cached
 * data becomes logged in, with a profile UI state from the data's formatted names and photo URL
 * plus the cached menu items.
 */
package menu.mapping

import com.weldaza.fma.feature.profile.presentation.ProfileUiState
import com.weldaza.fma.feature.profile.presentation.mapper.formatFullName
import com.weldaza.fma.feature.profile.presentation.mapper.formatNormalizedName
import menu.LoginState
import menu.model.CachedResult

fun CachedResult.toProfileMenuItem() = when (this) {
    is CachedResult.Empty -> LoginState.LoggedOut
    is CachedResult.Data -> LoginState.LoggedIn(
        ProfileUiState(
            name = this.data.formatNormalizedName(),
            fullName = this.data.formatFullName(),
            photoUrl = this.data.profileImageUrl
        ), this.menuItems
    )
}
