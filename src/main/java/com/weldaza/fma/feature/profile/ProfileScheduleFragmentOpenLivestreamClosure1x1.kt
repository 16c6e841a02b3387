/*
 * A (Boolean) -> Unit callback that records the secondary action's loading flag on one available
 * visit and redraws only that row of visitAdapter.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.VisitDirectionState

internal class ProfileScheduleFragmentOpenLivestreamClosure1x1(
    private val visitEntityState: VisitDirectionState.Available,
    private val fragment: ProfileScheduleFragment,
    private val itemIndex: Int
) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        visitEntityState.secondaryActionLoading = loading
        fragment.visitAdapter.notifyItemChanged(itemIndex)
    }
}
