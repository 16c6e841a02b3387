/*
 * Builds the GetVisitsRequestBuilder that the upcoming, previous and visit-count interactors in
 * ProfileModuleProfileModuleClosure1x37 to 1x39 resolve. It combines the selected identity's user
 * id interactor, a CountSource and the location interactor, all taken from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetLocationInteractor
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsRequestBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.prefs.CountSource

internal object ProfileModuleProfileModuleClosure1x36 : (Scope, ParametersHolder) -> GetVisitsRequestBuilder {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetVisitsRequestBuilder {
        return GetVisitsRequestBuilder(
            scope.get<GetSelectedIdentityUserId>(),
            scope.get<CountSource>(),
            scope.get<GetLocationInteractor>()
        )
    }
}
