/*
 * Creates GetReviews for Koin, resolving both constructor arguments from the scope; Koin throws if
 * either type has no definition there.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetReviews
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x60 : Function2<Scope, ParametersHolder, GetReviews> {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetReviews {
        return GetReviews(scope.get(), scope.get())
    }
}
