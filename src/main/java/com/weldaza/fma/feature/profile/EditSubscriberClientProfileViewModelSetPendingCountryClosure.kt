/*
 * Builds a state transform that marks the chosen country as pending. When the new country's code
 * differs from the current one, the province is also replaced.
 */
package com.weldaza.fma.feature.profile

import com.weldaza.fma.feature.profile.domain.createNoneProvince
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.ValidatedValue
import app.model.CountryEntity

internal class EditSubscriberClientProfileViewModelSetPendingCountryClosure(
    private val value: CountryEntity?,
) : (SubscriberClientProfileEditorState) -> SubscriberClientProfileEditorState {
    // A different country replaces the selected province as well.
    override fun invoke(state: SubscriberClientProfileEditorState): SubscriberClientProfileEditorState =
        if (state.country.value?.code == value?.code) {
            // The codes match, and this includes both being null, so the province keeps its
            // current value.
            state.copy(country = ValidatedValue.Pending(value))
        } else {
            state.copy(
                country = ValidatedValue.Pending(value),
                province = ValidatedValue.Pending(value?.let(::createNoneProvince)),
            )
        }
}
