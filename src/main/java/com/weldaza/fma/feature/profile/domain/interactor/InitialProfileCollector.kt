/*
 * Sits between an editor-state flow and a ProfileViewState collector. For each editor state it
 * receives, it asks view.getStates for the states of the selected country. It then maps the editor
 * state with toPresentation, using the fixed form data, param and identity, and emits the result
 * to the wrapped collector. Nothing is kept between emissions.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.toPresentation
import kotlinx.coroutines.flow.FlowCollector
import params.ProfileParam

/**
 * Internal collector that transforms the editor state and emits the presentation state.
 */
internal class InitialProfileCollector(
    private val collector: FlowCollector<ProfileViewState>,
    private val param: ProfileParam,
    private val formData: GetEditSubscriberClientProfileView.ProfileFormData,
    private val view: GetEditSubscriberClientProfileView,
    private val identity: UserIdentityInfo
) : FlowCollector<SubscriberClientProfileEditorState> {
    override suspend fun emit(value: SubscriberClientProfileEditorState) {
        val editorState = value
        // The selected country can change from one editor state to the next, so the state list is
        // recomputed on every emission rather than cached.
        val selectedCountry = editorState.country.value

        val requiredFields = formData.requiredFields
        val stateList = view.getStates(selectedCountry, requiredFields)

        // The same requiredFields local goes to both getStates and toPresentation, so the state
        // list and the field rules come from one read of formData.
        val presentationState = editorState.toPresentation(
            params = param,
            requiredFields = requiredFields,
            genderOptions = formData.genderOptions,
            referralOptions = formData.referralOptions,
            countryList = formData.countries,
            stateList = stateList,
            userIdentityInfo = identity,
            liabilityWaiverEntity = formData.liabilityWaiver
        )

        // Emits once per incoming value. While this emit suspends, the upstream source waits.
        collector.emit(presentationState)
    }
}
