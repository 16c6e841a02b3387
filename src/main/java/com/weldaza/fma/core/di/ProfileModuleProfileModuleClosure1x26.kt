/*
 * Supplies PaymentMethodRemoteSource as a PaymentMethodRemoteServiceImpl wrapping the ProfileApi
 * resolved from the scope. ProfileModuleProfileModuleClosure1x27 resolves this binding when it
 * builds the payment method repository.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.remote.service.PaymentMethodRemoteServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import dataservice.ProfileApi
import remote.service.PaymentMethodRemoteSource

internal object ProfileModuleProfileModuleClosure1x26 : (Scope, ParametersHolder) -> PaymentMethodRemoteSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentMethodRemoteSource {
        return PaymentMethodRemoteServiceImpl(
            scope.get<ProfileApi>()
        )
    }
}
