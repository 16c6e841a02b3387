package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentIdentityInfo
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import app.model.Invokable

/**
 * Get the identity info of the currently selected recipient or yourself.
 *
 * **Note** It's assumed that the data is ready otherwise null will be returned.
 */
class GetSelectedUserIdentityInfo(
    private val getSelectedRelatedUserIdentityInfo: GetCurrentIdentityInfo,
    private val getPrimaryUserIdentityInfo: GetPrimaryUserIdentityInfo,
) : Invokable<Unit, UserIdentityInfo?> {

    fun asFlow(): Flow<UserIdentityInfo?> {
        // When the selected recipient or the primary user changes, we want to update the selected user info.
        // The selected recipient flow starts with null so that `combine` can emit before any recipient is selected.
        val selectedRelatedUserFlow =
            getSelectedRelatedUserIdentityInfo.observeIdentityInfo().onStart {
                emit(null)
            }

        // combine only emits once both flows have emitted; the primary flow has no start value, so
        // nothing reaches collectors until it emits.
        return combine(selectedRelatedUserFlow, getPrimaryUserIdentityInfo.asFlow()) { selected, primary ->
            if (primary == null) {
                // Without a primary user the result is null even when a related user is selected.
                null
            } else if (selected != null) {
                // If a related user is selected, we create a new UserIdentityInfo with the selected user's data and
                // we use the primary user's token payload.
                selected.copy(
                    tokenPayload = primary.tokenPayload
                )
            } else {
                // if no related user is selected, we return the primary user info
                primary
            }
        }
    }

    /**
     * Retrieve the identity info of the currently selected related user or yourself and it might be null if the
     * data has not been initialized yet.
     */
    override fun invoke(param: Unit?): UserIdentityInfo? {
        // Unlike asFlow, a selected related user is returned as-is, keeping its own token payload,
        // and without checking for a primary user.
        return getSelectedRelatedUserIdentityInfo.invoke() ?: getPrimaryUserIdentityInfo.invoke()
    }
}
