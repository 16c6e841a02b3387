/*
 * Builds a subscriber's profile state by starting three lookups at once in one coroutine scope,
 * then a fourth that needs the business link's client id. The request's forceRefresh flag goes to
 * all three first lookups. A missing business link or client profile gives Loading, any other
 * exception gives Error, and cancellation is passed on.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.booking.params.GetUserBusinessLinkParam
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetUserBusinessLink
import com.weldaza.fma.feature.profile.domain.ProfileDetails
import app.model.AsyncFunction
import app.favorites.ClientProfileRepository
import app.favorites.FetchSource
import request.CheckInIdRequest
import request.ProfileRequest
import profile.ProfileState
import params.ConnectUserProfileRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Loads the client profile, the user's business link, the connect user profile and the check-in id
 * concurrently and combines them into a [ProfileState].
 */
class GetSubscriberClientProfile(
    private val repository: ClientProfileRepository,
    private val getUserBusinessLink: GetUserBusinessLink,
    private val getConnectUserProfile: GetConnectUserProfile,
    private val getSubscriberClientCheckInId: GetSubscriberClientCheckInId
) : AsyncFunction<ProfileRequest, ProfileState> {

    override suspend operator fun invoke(param: ProfileRequest?): ProfileState {
        // This check sits outside the try, so a null request reaches the caller as an exception
        // rather than an Error state.
        if (param == null) {
            throw IllegalArgumentException("Missing param")
        }

        val identityUserId = param.identityUserId
        val siteId = param.siteId
        // Only a forced refresh names a fetch source; otherwise the repository receives null.
        val source = if (param.forceRefresh) FetchSource.LiveSource else null

        return try {
            // If any child fails, the scope cancels the others and rethrows, so one failure ends
            // the whole load in the catch below.
            coroutineScope {
                val connectUserProfileDeferred = async {
                    getConnectUserProfile.loadUserProfile(
                        ConnectUserProfileRequest(
                            identityUserId,
                            param.forceRefresh
                        )
                    )
                }
                val userBusinessLinkDeferred = async {
                    getUserBusinessLink(
                        GetUserBusinessLinkParam(
                            identityUserId,
                            siteId,
                            param.forceRefresh
                        )
                    )
                }
                val profileDeferred = async {
                    repository.getClientProfile(identityUserId, siteId, source)
                }

                // The link is awaited first because the check-in lookup needs its clientId. An
                // early Loading return still waits for the other running children to finish.
                val userLink = userBusinessLinkDeferred.await()
                    ?: return@coroutineScope ProfileState.Loading
                val checkInIdDeferred = async {
                    getSubscriberClientCheckInId(CheckInIdRequest(userLink.clientId))
                }

                // A null profile also yields Loading, even when the link was found.
                val profile = profileDeferred.await()
                    ?: return@coroutineScope ProfileState.Loading
                val connectUserProfile = connectUserProfileDeferred.await()
                val checkInId = checkInIdDeferred.await()

                ProfileState.Available(
                    ProfileDetails(
                        userLink,
                        profile,
                        connectUserProfile,
                        checkInId
                    )
                )
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that cancelling the caller is not reported as an Error
            // state.
            if (e is CancellationException) throw e
            ProfileState.Error(e)
        }
    }
}
