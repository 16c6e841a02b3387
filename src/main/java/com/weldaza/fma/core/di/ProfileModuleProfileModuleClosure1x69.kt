/*
 * Creates GetPurchaseHistory for Koin by resolving its three constructor arguments from the scope
 * the definition is invoked in.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetPurchaseHistory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x69 : Function2<Scope, ParametersHolder, GetPurchaseHistory> {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetPurchaseHistory {
        return GetPurchaseHistory(scope.get(), scope.get(), scope.get())
    }

}
