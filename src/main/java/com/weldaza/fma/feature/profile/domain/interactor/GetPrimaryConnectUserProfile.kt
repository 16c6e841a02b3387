/*
 * Loads the primary user's profile, both as a one-shot suspend call and as a flow. Both paths
 * first look up the primary identity id. They then ask the profile loader for that user, forcing a
 * refresh only when the login status reports logged in.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.model.FlowUseCase
import app.model.UserProfile2
import params.ConnectUserProfileRequest
import params.LoginStatusRequest
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class GetPrimaryConnectUserProfile(
    private val getConnectUserProfile: GetConnectUserProfile,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo
) : FlowUseCase<@JvmSuppressWildcards LoginStatusRequest?, UserProfile2> {

    /**
     * Returns the profile directly; a missing identity and a null result from loadUserProfile both
     * end in IllegalStateException.
     */
    suspend fun asSuspending(param: LoginStatusRequest): UserProfile2 {
        val userIdentityId = getPrimaryUserIdentityInfo()?.identityUserId
        val profile = userIdentityId?.let {
            getConnectUserProfile.loadUserProfile(
                ConnectUserProfileRequest(
                    userId = it,
                    forceRefresh = param.isLoggedIn()
                )
            )
        }
        return profile ?: throw IllegalStateException("No User Available")
    }

    override fun invoke(param: LoginStatusRequest?): Flow<UserProfile2> {
        return flow {
            // Unlike asSuspending, a missing identity fails the flow with DataNotFoundException,
            // and a null param counts as not logged in, so no refresh is forced.
            val userIdentityId = getPrimaryUserIdentityInfo()?.identityUserId
                ?: throw DataNotFoundException()
            val request = ConnectUserProfileRequest(
                userId = userIdentityId,
                forceRefresh = param?.isLoggedIn() == true
            )
            emitAll(getConnectUserProfile(request))
        }
    }
}
