/*
 * Creates GetPreviousVisits from the request builder and VisitRepository. It takes the same two
 * dependencies, in the same order, as GetVisitsCount in ProfileModuleProfileModuleClosure1x39.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.domain.interactor.GetPreviousVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsRequestBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorites.VisitRepository

internal object ProfileModuleProfileModuleClosure1x38 : (Scope, ParametersHolder) -> GetPreviousVisits {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPreviousVisits {
        return GetPreviousVisits(
            scope.get<GetVisitsRequestBuilder>(),
            scope.get<VisitRepository>()
        )
    }
}
