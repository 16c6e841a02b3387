/*
 * Returns a state transform that sets referredBy to a pending wrapper of the given referral
 * option, which may be null. The copy keeps all other editor fields as they are.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ValidatedValue
import app.model.ReferralOption

internal class EditSubscriberClientProfileViewModelSetPendingReferralTypeClosure(
    private val value: ReferralOption?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(state: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        state.copy(referredBy = ValidatedValue.Pending(value))
}
