/*
 * Creates GetPrimarySubscriberClientCheckInId from the primary user's business-link interactor and
 * the shared check-in repository, in constructor order with the business-link lookup first.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetPrimaryUserBusinessLink
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimarySubscriberClientCheckInId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorites.CheckInRepository

internal object ProfileModuleProfileModuleClosure1x103 : (Scope, ParametersHolder) -> GetPrimarySubscriberClientCheckInId {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetPrimarySubscriberClientCheckInId =
        GetPrimarySubscriberClientCheckInId(
            scope.get<GetPrimaryUserBusinessLink>(),
            scope.get<CheckInRepository>(),
        )
}
