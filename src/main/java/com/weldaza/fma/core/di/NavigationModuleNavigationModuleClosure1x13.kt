/*
 * Gives Koin a GetMasterLocationId backed by CredentialsManager, a type that
 * SubscriberLocationSource and SelectGym also take.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import app.location.CredentialsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x13 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, GetMasterLocationId> {
    /**
     * GetMoreTabItems and SelectGym both resolve this definition, so they share its single
     * instance.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetMasterLocationId = GetMasterLocationId(
        p1.get(CredentialsManager::class, null, null)
    )
}
