/*
 * Builds GetMoreTabItems from seven collaborators: the selected gym info, location mode, primary
 * check-in id, login status, master location id, tab provider and promo groups. GetLocationMode,
 * GetMasterLocationId and TabItemsProvider are also defined in this module. Resolving this
 * definition first therefore makes Koin build those instances as well.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.home.domain.interactor.GetPromoGroups
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTabItems
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimarySubscriberClientCheckInId
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import tabs.TabItemsProvider

internal object NavigationModuleNavigationModuleClosure1x15 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, GetMoreTabItems> {
    /**
     * The arguments are positional, so their order must match the GetMoreTabItems constructor
     * exactly.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetMoreTabItems = GetMoreTabItems(
        p1.get(GetSelectedGymInfo::class, null, null),
        p1.get(GetLocationMode::class, null, null),
        p1.get(GetPrimarySubscriberClientCheckInId::class, null, null),
        p1.get(GetUserLoginStatus::class, null, null),
        p1.get(GetMasterLocationId::class, null, null),
        p1.get(TabItemsProvider::class, null, null),
        p1.get(GetPromoGroups::class, null, null)
    )
}
