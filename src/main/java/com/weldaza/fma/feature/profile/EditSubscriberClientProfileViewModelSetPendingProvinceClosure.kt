/*
 * Returns a state transform that wraps the given province, null included, in
 * ValidatedValue.Pending. Unlike a country change, it replaces only the province field and leaves
 * the country as it was.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ValidatedValue
import model.ProvinceEntity

internal class EditSubscriberClientProfileViewModelSetPendingProvinceClosure(
    private val value: ProvinceEntity?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    override fun invoke(state: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        state.copy(province = ValidatedValue.Pending(value))
}
