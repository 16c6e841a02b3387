/*
 * Provides the selected user's Connect profile, either loaded once or as a flow that follows
 * identity changes. Both paths build the same request and mark it live only for
 * FetchSource.LiveSource.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.favorites.ConnectProfileCache
import app.favorites.FetchSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import app.model.FlowUseCase
import app.model.UserProfile2
import params.ConnectUserProfileRequest

class GetSelectedConnectUserProfile(
    private val getConnectUserProfile: GetConnectUserProfile,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    private val selectedUserConnectProfileRepository: ConnectProfileCache
) :
    FlowUseCase<FetchSource, UserProfile2?> {
    /**
     * Returns null and loads nothing when no identity or identityUserId is selected, and a null
     * param means a non-live fetch.
     */
    suspend fun fetchConnectUserProfile(param: FetchSource? = null): UserProfile2? =
        getSelectedUserIdentityInfo()?.identityUserId?.let { identityUserId ->
            getConnectUserProfile.loadUserProfile(
                ConnectUserProfileRequest(
                    identityUserId,
                    param == FetchSource.LiveSource
                )
            )
        }

    fun selectedConnectProfile() = selectedUserConnectProfileRepository.getCachedConnectUserProfile()

    override fun invoke(param: FetchSource?): Flow<UserProfile2?> =
        getSelectedUserIdentityInfo.asFlow().flatMapLatest { it?.let { getConnectUserProfile(ConnectUserProfileRequest(it.identityUserId, param == FetchSource.LiveSource)) } ?: flowOf(null) }
}
