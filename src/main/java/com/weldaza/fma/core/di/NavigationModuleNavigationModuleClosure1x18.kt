/*
 * Gives Koin a GetSelectedSubscriberClientState, which SelectGym depends on. It is built from gym
 * settings, a required-info check, the selected subscriber client id and login status.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.navigation.domain.interactor.GetSelectedSubscriberClientState
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing Function2<Scope, ParametersHolder, T> lets this object stand where Koin expects a
 * definition of type Scope.(ParametersHolder) -> T.
 */
internal object NavigationModuleNavigationModuleClosure1x18 :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, GetSelectedSubscriberClientState> {
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): GetSelectedSubscriberClientState = GetSelectedSubscriberClientState(
        p1.get(GetGymSettings::class, null, null),
        p1.get(GetSubscriberClientHasRequiredInfo::class, null, null),
        p1.get(GetSelectedSubscriberClientId::class, null, null),
        p1.get(GetUserLoginStatus::class, null, null),
    )
}
