/*
 * Builds the PaymentMethodRepository binding from the remote source that
 * ProfileModuleProfileModuleClosure1x26 provides plus the local PaymentMethodDao. It returns a
 * PaymentMethodRepositoryImpl typed as the interface.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.PaymentMethodRepositoryImpl
import com.weldaza.fma.core.data.cache.PaymentMethodDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import remote.service.PaymentMethodRemoteSource
import app.favorites.PaymentMethodRepository

internal object ProfileModuleProfileModuleClosure1x27 : (Scope, ParametersHolder) -> PaymentMethodRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PaymentMethodRepository {
        // Arguments resolve left to right, the remote source first and then the DAO. The injection
        // parameters are not used.
        return PaymentMethodRepositoryImpl(
            scope.get<PaymentMethodRemoteSource>(),
            scope.get<PaymentMethodDao>()
        )
    }
}
