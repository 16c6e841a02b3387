/*
 * Builds GetUserRegion for Koin, fetching three dependencies from the calling scope, each by the
 * type its constructor parameter expects.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetUserRegion
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x71 : Function2<Scope, ParametersHolder, GetUserRegion> {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetUserRegion {
        return GetUserRegion(scope.get(), scope.get(), scope.get())
    }

}
