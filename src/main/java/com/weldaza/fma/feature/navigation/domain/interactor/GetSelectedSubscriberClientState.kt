/*
 * Decides which subscriber client state navigation shows. Unauthenticated users get Unavailable
 * and a missing client id gives None. Otherwise the client's required info and the gym's
 * profile-editing setting choose between Blocked, Pending and Selected.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import app.model.AsyncFunction
import models.SubscriberClientState as UserSelectionAdapter

class GetSelectedSubscriberClientState(
    private val getGymSettings: GetGymSettings,
    private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val getUserLoginStatus: GetUserLoginStatus
) : AsyncFunction<Unit, UserSelectionAdapter> {

    override suspend operator fun invoke(param: Unit?): UserSelectionAdapter {
        // Login is checked first, so nothing else is fetched for unauthenticated users.
        if (getUserLoginStatus() != LoginStatus.AUTHENTICATED) {
            return UserSelectionAdapter.Unavailable(false)
        }
        val userId = getSelectedSubscriberClientId()
        val gymSettings = getGymSettings.asSuspending()
        if (userId == null) {
            return UserSelectionAdapter.None
        }
        val userData = getSubscriberClientHasRequiredInfo()
        val isSelectionEnabled = gymSettings.editProfileEnabled
        // Branch order matters: a client that lacks required info while editing is disabled is
        // Blocked, even if needsSetup also holds.
        return when {
            !userData.hasRequiredInfo() && !isSelectionEnabled -> UserSelectionAdapter.Blocked
            userData.needsSetup() -> UserSelectionAdapter.Pending
            else -> UserSelectionAdapter.Selected(userId = userId)
        }
    }
}
