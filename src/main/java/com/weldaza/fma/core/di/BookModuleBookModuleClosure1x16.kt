/*
 * Koin definition that gets ConnectEnrollmentService from EnrollmentServiceFactory. It passes the
 * OkHttpClient qualified by okHttpAuthenticatedClientKey and the result of getEndpointUrl applied
 * to a dependency resolved by type.
 */
package com.weldaza.fma.core.di

import api.ConnectEnrollmentService
import api.EnrollmentServiceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x16 : Function2<Scope, ParametersHolder, ConnectEnrollmentService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConnectEnrollmentService =
        EnrollmentServiceFactory.create(
            scope.get(okHttpAuthenticatedClientKey),
            getEndpointUrl(scope.get())
        )
}
