/*
 * A cold Flow that adapts a merged editor-state flow into presentation states. Each collect call
 * subscribes to source anew, and each emitted editor state is handed to a MergedProfileCollector.
 * That collector resolves the state list, maps the editor state with the captured param, form
 * data, view and identity, and emits the result to the caller's collector.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.profile.domain.UserIdentityInfo
import com.weldaza.fma.feature.profile.presentation.ProfileViewState
import com.weldaza.fma.feature.profile.presentation.SubscriberClientProfileEditorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import params.ProfileParam

/**
 * Flow that wraps the merged editor state flow and transforms it to presentation states.
 */
internal class GetEditSubscriberClientProfileViewGetMergedProfileViewInlinedMapClosure(
    private val source: Flow<SubscriberClientProfileEditorState>,
    private val param: ProfileParam,
    private val formData: GetEditSubscriberClientProfileView.ProfileFormData,
    private val view: GetEditSubscriberClientProfileView,
    private val identity: UserIdentityInfo
) : Flow<ProfileViewState> {
    override suspend fun collect(collector: FlowCollector<ProfileViewState>) {
        // Each incoming editor state yields one downstream emission. Failures from source or the
        // mapping are not caught and escape from this collect call.
        source.collect(
            MergedProfileCollector(
                collector = collector,
                param = param,
                formData = formData,
                view = view,
                identity = identity
            )
        )
    }
}
