/*
 * Koin factory that passes the scope's binding for locationInfoViewDomain into a new
 * GetSubscriberLocationInfo.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberLocationInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x5 : Function2<Scope, ParametersHolder, GetSubscriberLocationInfo> {
    /**
     * The lookup uses the parameter's declared type, not its name.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSubscriberLocationInfo =
        GetSubscriberLocationInfo(
            locationInfoViewDomain = scope.get()
        )
}
