/*
 * Koin factory closure for GetProfilePaymentMethodItems.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetProfilePaymentMethodItems
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x70 : Function2<Scope, ParametersHolder, GetProfilePaymentMethodItems> {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetProfilePaymentMethodItems {
        // Each of the three arguments is looked up in the scope by the type of its constructor
        // parameter; an undefined type makes Koin throw.
        return GetProfilePaymentMethodItems(scope.get(), scope.get(), scope.get())
    }

}
