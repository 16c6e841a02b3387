/*
 * Returns a state transform that wraps the given gender option, including null, in
 * ValidatedValue.Pending. The copy leaves every other editor field unchanged, and the previous
 * gender value is discarded.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ValidatedValue
import app.model.GenderOptionEntity

internal class EditSubscriberClientProfileViewModelSetPendingGenderClosure(
    private val value: GenderOptionEntity?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(state: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        state.copy(gender = ValidatedValue.Pending(value))
}
