/*
 * A (Boolean) -> Unit callback that stores a visit's primary-action loading flag and refreshes its
 * row.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.VisitDirectionState

internal class ProfileScheduleFragmentShowCancelDialogCancelVisitLiveDataClosure1x1x1(
    private val visitEntityState: VisitDirectionState.Available,
    private val fragment: ProfileScheduleFragment,
    private val itemIndex: Int
) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        // The flag is written first so the rebind triggered next reads the new value.
        visitEntityState.primaryActionLoading = loading
        fragment.visitAdapter.notifyItemChanged(itemIndex)
    }
}
