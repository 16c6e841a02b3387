/*
 * Requests a new verification token for the selected identity's profile, then emits that profile.
 * It reads the selected location, then the selected identity's user id, then that user's connect
 * profile, each step feeding the next. The profile's username and the location's site id are sent
 * as the verification request. If the identity info, its user id or the connect profile is null,
 * the flow completes without emitting and without requesting a token.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import app.favorites.ConnectRepository
import app.favorites.VerificationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.model.FlowUseCase
import app.model.UserProfile2
import app.requests.VerificationParams

@StabilityInferred(parameters = 0)
class RequestNewVerificationLink(
    private val getSelectedLocation: GetSelectedLocation,
    private val connectUserProfileRepository: ConnectRepository,
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    private val verificationRepository: VerificationRepository,
) : FlowUseCase<Unit, UserProfile2> {

    override fun invoke(param: Unit?): Flow<UserProfile2> = flow {
        val location = getSelectedLocation.asSuspending()
        val identityInfo = getSelectedUserIdentityInfo.invoke()
            ?: return@flow
        val identityId = identityInfo.userId ?: return@flow
        val connectProfile = connectUserProfileRepository.getConnectUserProfileSuspend(
            identityUserId = identityId
        ) ?: return@flow

        // The call's return value is not kept, and this step must finish before the profile is
        // emitted.
        verificationRepository.getVerificationToken(
            VerificationParams(
                email = connectProfile.username,
                siteId = location.siteId
            )
        )
        // If the token request throws, the flow fails here and nothing is emitted.
        emit(connectProfile)
    }
}
