/*
 * Answers requests for ServiceRepository with a PurchaseHistoryRepositoryImpl, so callers asking
 * for the interface receive this implementation. It is built from a ConnectUserService and a
 * PurchaseHistoryDao looked up in the scope.
 */
package com.weldaza.fma.core.di

import api.ConnectUserService
import com.weldaza.fma.core.data.PurchaseHistoryRepositoryImpl
import com.weldaza.fma.core.data.cache.PurchaseHistoryDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorites.ServiceRepository

internal object ProfileModuleProfileModuleClosure1x28 : (Scope, ParametersHolder) -> ServiceRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ServiceRepository {
        return PurchaseHistoryRepositoryImpl(
            scope.get<ConnectUserService>(),
            scope.get<PurchaseHistoryDao>()
        )
    }
}
