/*
 * Creates GetSubscriberClientCheckInId from the check-in repository and the interactor that gives
 * the selected location's subscriber id; the repository is requested by its interface, so it
 * receives the implementation bound under CheckInRepository.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorites.CheckInRepository

internal object ProfileModuleProfileModuleClosure1x102 : (Scope, ParametersHolder) -> GetSubscriberClientCheckInId {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSubscriberClientCheckInId =
        GetSubscriberClientCheckInId(
            scope.get<CheckInRepository>(),
            scope.get<GetSelectedLocationSubscriberId>(),
        )
}
