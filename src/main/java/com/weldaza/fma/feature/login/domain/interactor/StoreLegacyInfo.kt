/*
 * Stores a user profile with the auth service and the selected subscriber client id with the
 * credentials manager. When no profile is passed, it fetches the selected one first.
 */
package com.weldaza.fma.feature.login.domain.interactor

import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import com.mindbodyonline.data.services.MbAuthService
import app.location.CredentialsManager
import app.model.AsyncFunction
import model.UserProfile

/**
 * This Interaction is responsible for recording any legacy information that needs to be stored
 */
class StoreLegacyInfo(
    private val getSelectedConnectUserProfile: GetSelectedConnectUserProfile,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val mbAuth: MbAuthService,
    private val credentialsManager: CredentialsManager,
) : AsyncFunction<UserProfile?, Unit> {

    override suspend fun invoke(param: UserProfile?) {
        // A passed profile is used as given, and only a null param triggers the fetch.
        val connectUserProfile = param ?: getSelectedConnectUserProfile.fetchConnectUserProfile()
        mbAuth.storeUserProfile(connectUserProfile)
        // The client id is read at call time, after the profile has been stored.
        credentialsManager.storeSubscriberClientId(getSelectedSubscriberClientId())
    }
}
