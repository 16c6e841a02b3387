/*
 * Creates GetSelectedSubscriberClientCheckInId by combining the GetSubscriberClientCheckInId
 * singleton with the interactor that yields the selected subscriber client id, so both check-in
 * interactors share one repository and one location lookup.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetSubscriberClientCheckInId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x104 : (Scope, ParametersHolder) -> GetSelectedSubscriberClientCheckInId {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSelectedSubscriberClientCheckInId =
        GetSelectedSubscriberClientCheckInId(
            scope.get<GetSubscriberClientCheckInId>(),
            scope.get<GetSelectedSubscriberClientId>(),
        )
}
