/*
 * Gives Koin a GetMoreUserState assembled from gym settings, login status, the selected connect
 * user profile and the selected subscriber client check-in id.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreUserState
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x16 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, GetMoreUserState> {
    /**
     * GetTooltipStatus, GetMoreTabItems and the definitions here all resolve GetUserLoginStatus
     * the same way. Each of them gets whatever instance that definition's own scope provides.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetMoreUserState = GetMoreUserState(
        p1.get(GetGymSettings::class, null, null),
        p1.get(GetUserLoginStatus::class, null, null),
        p1.get(GetSelectedConnectUserProfile::class, null, null),
        p1.get(GetSelectedSubscriberClientCheckInId::class, null, null)
    )
}
