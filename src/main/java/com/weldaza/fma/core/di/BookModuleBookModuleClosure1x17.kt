/*
 * Koin definition that gets ConnectUserService from UserServiceFactory, using the client qualified
 * by okHttpAuthenticatedClientKey and a URL from getEndpointUrl called on a scope-resolved
 * argument.
 */
package com.weldaza.fma.core.di

import api.ConnectUserService
import api.UserServiceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x17 : Function2<Scope, ParametersHolder, ConnectUserService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConnectUserService =
        UserServiceFactory.create(
            scope.get(okHttpAuthenticatedClientKey),
            getEndpointUrl(scope.get())
        )
}
