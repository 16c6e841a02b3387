/*
 * Creates GetUpcomingVisits from the request builder provided by
 * ProfileModuleProfileModuleClosure1x36, the VisitRepository and GetSiteSettings. Among the visit
 * interactors wired here, it is the only one that also needs site settings.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUpcomingVisits
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsRequestBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorites.VisitRepository

internal object ProfileModuleProfileModuleClosure1x37 : (Scope, ParametersHolder) -> GetUpcomingVisits {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetUpcomingVisits {
        return GetUpcomingVisits(
            scope.get<GetVisitsRequestBuilder>(),
            scope.get<VisitRepository>(),
            scope.get<GetSiteSettings>()
        )
    }
}
