/*
 * Builds the More tab's user state in order: login check, then profile, then check-in id. It stops
 * at Empty as soon as a step has nothing.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import app.model.AsyncFunction
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import menu.model.CachedResult

/** The signed-in user shown at the top of the More tab, with their check-in id where the location shows ID cards. */
class GetMoreUserState(
    private val getGymSettings: GetGymSettings,
    private val getUserLoginStatus: GetUserLoginStatus,
    private val getSelectedConnectUserProfile: GetSelectedConnectUserProfile,
    private val getSelectedSubscriberClientCheckInId: GetSelectedSubscriberClientCheckInId,
) : AsyncFunction<Unit, CachedResult> {
    override suspend fun invoke(params: Unit?): CachedResult {
        // Signed-out users get Empty without any profile fetch.
        if (!getUserLoginStatus.isAuthenticated()) return CachedResult.Empty
        val profile = getSelectedConnectUserProfile.fetchConnectUserProfile() ?: return CachedResult.Empty
        // The check-in id is fetched only when the gym settings enable ID cards; otherwise the
        // data carries null.
        val checkInId = if (getGymSettings.asSuspending().idCardEnabled) getSelectedSubscriberClientCheckInId() else null
        return CachedResult.Data(profile, checkInId)
    }
}
