/*
 * Creates the subscriber client profile view model from six interactors passed by position in
 * constructor order: visits count state, site settings, selected profile, client ranks, selected
 * business link and location. GetVisitsCountState and GetSelectedSubscriberClientProfile are
 * singletons declared in profileModule, so this view model shares them with their other consumers.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink
import com.weldaza.fma.feature.location.domain.interactor.GetLocationInteractor
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.SubscriberClientProfileViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetClientRanks
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedSubscriberClientProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetVisitsCountState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x109 : (Scope, ParametersHolder) -> SubscriberClientProfileViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubscriberClientProfileViewModel =
        SubscriberClientProfileViewModel(
            scope.get<GetVisitsCountState>(),
            scope.get<GetSiteSettings>(),
            scope.get<GetSelectedSubscriberClientProfile>(),
            scope.get<GetClientRanks>(),
            scope.get<GetSelectedUserBusinessLink>(),
            scope.get<GetLocationInteractor>(),
        )
}
