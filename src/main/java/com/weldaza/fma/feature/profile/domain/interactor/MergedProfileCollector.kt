package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import com.weldaza.fma.feature.profile.presentation.mapper.toPresentation
import kotlinx.coroutines.flow.FlowCollector
import params.ProfileParam

/**
 * Internal collector that transforms and emits the merged editor state to presentation state.
 */
internal class MergedProfileCollector(
    private val collector: FlowCollector<ProfileViewState>,
    private val param: ProfileParam,
    private val formData: GetEditSubscriberClientProfileView.ProfileFormData,
    private val view: GetEditSubscriberClientProfileView,
    private val identity: UserIdentityInfo
) : FlowCollector<SubscriberClientProfileEditorState> {
    override suspend fun emit(value: SubscriberClientProfileEditorState) {
        val editorState = value
        val selectedCountry = editorState.country.value
        val requiredFields = formData.requiredFields
        val profileOptions = view.loadProfileOptions(selectedCountry, requiredFields)

        val presentationState = editorState.toPresentation(
            param = param,
            requiredFields = requiredFields,
            phoneTypes = formData.phoneTypes,
            referrers = formData.referrers,
            states = formData.states,
            profileOptions = profileOptions,
            identity = identity,
            dateFormatter = formData.dateFormatter
        )
        collector.emit(presentationState)
    }
}
