/*
 * Supplies a user profile in two forms, a one-shot suspending load and a Flow, and both read the
 * profile from the repository. forceRefresh maps to FetchSource.Remote, and otherwise null is
 * passed as the source. Each result is a copy that keeps profileImageUrl only when gym settings
 * allow user photos and the URL is non-empty, and otherwise sets it to an empty string.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.favorites.ConnectRepository
import app.favorites.FetchSource
import app.model.FlowUseCase
import app.model.UserProfile2
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import params.ConnectUserProfileRequest

@StabilityInferred(parameters = 0)
class GetConnectUserProfile(
    private val getGymSettings: GetGymSettings,
    private val connectUserProfileRepository: ConnectRepository,
) : FlowUseCase<ConnectUserProfileRequest, UserProfile2> {

    /**
     * Loads the user profile for the given [param].
     * Returns [UserProfile2] with [UserProfile2.profileImageUrl] set to empty string if the profile image is not shown.
     */
    suspend fun loadUserProfile(param: ConnectUserProfileRequest): UserProfile2 {
        // A null profile becomes an IllegalStateException through error(), while the Flow path
        // only throws for a missing request.
        val connectUserProfile = connectUserProfileRepository
            .getConnectUserProfileSuspend(param.userId, if (param.forceRefresh) FetchSource.Remote else null)
            ?: error("No User Available")

        val settings = getGymSettings.asSuspending()
        return connectUserProfile.copy(
            profileImageUrl = when {
                settings.userPhotoVisible && connectUserProfile.profileImageUrl.isNotEmpty() -> connectUserProfile.profileImageUrl
                else -> ""
            }
        )
    }

    override fun invoke(param: ConnectUserProfileRequest?): Flow<UserProfile2> {
        // This throws as soon as invoke is called, before any Flow is built or collected.
        if (param == null) throw DataNotFoundException("Missing param")
        val flow = connectUserProfileRepository
            .getConnectUserProfile(param.userId, if (param.forceRefresh) FetchSource.Remote else null)
        return flow.map { userProfile ->
            val settings = getGymSettings.asSuspending()
            userProfile.copy(
                profileImageUrl = when {
                    settings.userPhotoVisible && userProfile.profileImageUrl.isNotEmpty() -> userProfile.profileImageUrl
                    else -> ""
                }
            )
        }
    }
}
