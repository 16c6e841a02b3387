/*
 * Saves an edited subscriber client profile and returns the reloaded profile state. It first
 * requires a selected connect profile and reads the selected location's subscriber id as the site
 * id. It then saves the editor state mapped through toProfileUpdate and reloads the client profile
 * for that identity user and site. A null parameter throws IllegalArgumentException. A missing
 * connect profile, or a reload that yields null, throws DataNotFoundException.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.favorites.ClientProfileRepository
import app.model.AsyncFunction
import com.weldaza.fma.core.data.cache.exception.DataNotFoundException
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.toProfileUpdate
import profile.ProfileState
import request.ProfileRequest

class UpdateSubscriberClientProfile(
    private val subscriberClientProfileRepository: ClientProfileRepository,
    private val getSelectedConnectUserProfile: GetSelectedConnectUserProfile,
    private val getSubscriberId: GetSelectedLocationSubscriberId,
    private val getSubscriberClientProfile: GetSubscriberClientProfile
) : AsyncFunction<SubscriberClientProfileEditorState, ProfileState> {
    override suspend fun invoke(param: SubscriberClientProfileEditorState?): ProfileState {
        if (param == null) {
            throw IllegalArgumentException()
        }
        // This check runs before anything is saved, so a missing connect profile leaves the
        // repository untouched.
        val selectedProfile = getSelectedConnectUserProfile.selectedConnectProfile()
            ?: throw DataNotFoundException("A connect profile must be configured before adding a subscriber user")
        val siteId = getSubscriberId.asSuspending()
        subscriberClientProfileRepository.saveClientProfile(
            param.toProfileUpdate(
                fromConnectUser = selectedProfile,
                siteId = siteId
            )
        )
        // The reload runs only after the save has returned and asks for forceRefresh, so the
        // returned state is requested fresh for the same identity user and site that were just
        // saved.
        return getSubscriberClientProfile(
            ProfileRequest(
                identityUserId = selectedProfile.identityUserId,
                siteId = siteId,
                forceRefresh = true
            )
        ) ?: throw DataNotFoundException(
            "A connect profile must be configured before adding a subscriber user"
        )
    }
}
