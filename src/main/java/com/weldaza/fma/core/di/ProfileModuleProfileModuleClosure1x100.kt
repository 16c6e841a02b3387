/*
 * Tells Koin how to build the client profile repository: the subscriber profile implementation,
 * wired with the remote user service, the local profile DAO and the location service, all resolved
 * from the same scope.
 */
package com.weldaza.fma.core.di

import api.ConnectUserService
import com.weldaza.fma.core.data.SubscriberClientProfileRepositoryImpl
import com.weldaza.fma.core.data.cache.SubscriberProfileDao
import location.MbLocationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorites.ClientProfileRepository

internal object ProfileModuleProfileModuleClosure1x100 : (Scope, ParametersHolder) -> ClientProfileRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClientProfileRepository =
        SubscriberClientProfileRepositoryImpl(scope.get<ConnectUserService>(), scope.get<SubscriberProfileDao>(), scope.get<MbLocationService>())
}
