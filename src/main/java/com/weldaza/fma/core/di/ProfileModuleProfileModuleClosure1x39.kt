/*
 * Builds GetVisitsCount from the GetVisitsRequestBuilder that
 * ProfileModuleProfileModuleClosure1x36 defines and the VisitRepository, both resolved from the
 * scope. Injection parameters are ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsCount
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsRequestBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorites.VisitRepository

internal object ProfileModuleProfileModuleClosure1x39 : (Scope, ParametersHolder) -> GetVisitsCount {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetVisitsCount {
        return GetVisitsCount(
            scope.get<GetVisitsRequestBuilder>(),
            scope.get<VisitRepository>()
        )
    }
}
