package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x4 : Function2<Scope, ParametersHolder, GetSubscriberClientHasRequiredInfo> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSubscriberClientHasRequiredInfo =
        GetSubscriberClientHasRequiredInfo(
            getSubscriberClientProfileEditorState = scope.get(),
            locationAvailabilityCheck = scope.get(),
            getClientHasCardOnFile = scope.get(),
            profileEditorValidator = scope.get(),
            getAllowCreateSubscriberClientProfileSetting = scope.get(),
            getCurrentUserId = scope.get(),
            getProfileType = scope.get()
        )
}
