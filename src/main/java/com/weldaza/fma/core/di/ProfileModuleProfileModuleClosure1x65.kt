/*
 * Produces RequestNewVerificationLink for Koin.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.RequestNewVerificationLink
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x65 : Function2<Scope, ParametersHolder, RequestNewVerificationLink> {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): RequestNewVerificationLink {
        // Four scope lookups, one per constructor parameter, each typed by inference; the
        // ParametersHolder argument plays no part in construction.
        return RequestNewVerificationLink(scope.get(), scope.get(), scope.get(), scope.get())
    }

}
