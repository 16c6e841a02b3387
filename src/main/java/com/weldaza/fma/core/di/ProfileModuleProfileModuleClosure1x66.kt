/*
 * Koin definition for GetSortedPaymentMethods; its one constructor argument is fetched from the
 * scope by its declared type whenever this closure runs.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetSortedPaymentMethods
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x66 : Function2<Scope, ParametersHolder, GetSortedPaymentMethods> {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetSortedPaymentMethods {
        return GetSortedPaymentMethods(scope.get())
    }

}
