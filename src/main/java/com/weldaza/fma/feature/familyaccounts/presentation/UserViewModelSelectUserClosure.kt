/*
 * Changes the selected user only when the requested id differs from the current selection's id, so
 * choosing the already-selected user does nothing. Otherwise it looks up the matching related user
 * and hands it to the view model first, then the id.
 */
package com.weldaza.fma.feature.familyaccounts.presentation

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import kotlinx.coroutines.CoroutineScope
import app.booking.params.SetSelectedRelatedUserIdentityInfoParam

/**
 * Selects the given user unless it is already the selected one.
 */
internal class UserViewModelSelectUserClosure(
    private val userId: IdentityUserId?,
    private val userViewModel: UserViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (userId != userViewModel.selectedUser.value?.userId) {
            val selectedRelatedUserIdentityInfo =
                userViewModel.relatedUsers.value?.firstOrNull {
                    it.userId == userId
                }
            userViewModel.setSelectedRelatedUserIdentityInfo.setUserId(
                SetSelectedRelatedUserIdentityInfoParam(selectedRelatedUserIdentityInfo)
            )

            userViewModel.setSelectedConnectUserProfile(userId)
        }
    }
}
