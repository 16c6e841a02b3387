/*
 * Koin factory that assembles GetSubscriberClientHasRequiredInfo from seven dependencies, all
 * resolved by type from the given scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x4 : Function2<Scope, ParametersHolder, GetSubscriberClientHasRequiredInfo> {
    /**
     * The lookups run in the order the arguments are written, and if any of the seven has no Koin
     * definition, get() throws and no instance is built.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSubscriberClientHasRequiredInfo =
        GetSubscriberClientHasRequiredInfo(
            getSelectedSubscriberClientProfileEditorState = scope.get(),
            getIsBillingInfoRequired = scope.get(),
            getClientHasCardOnFile = scope.get(),
            validator = scope.get(),
            getAllowCreateSubscriberClientProfileSetting = scope.get(),
            getSelectedRelatedIdentityUserId = scope.get(),
            getSelectedUserProfileType = scope.get()
        )
}
