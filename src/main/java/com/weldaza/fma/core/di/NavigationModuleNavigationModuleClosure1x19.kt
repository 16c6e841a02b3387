/*
 * Gives Koin a SelectGym built from nine collaborators: credentials, the selected subscriber
 * client state, location clearing, gym id storage, legacy locations, gym info, site settings,
 * master location id and login status. GetSelectedSubscriberClientState and GetMasterLocationId
 * come from this module too. QuickPickerViewModel receives this instance through selectGym =
 * get().
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.navigation.domain.interactor.GetMasterLocationId
import com.weldaza.fma.feature.navigation.domain.interactor.GetSelectedSubscriberClientState
import com.weldaza.fma.feature.navigation.domain.interactor.SelectGym
import com.weldaza.fma.feature.profile.domain.interactor.ClearLocationData
import com.weldaza.fma.feature.profile.domain.interactor.GetLegacyLocations
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import storage.GymIdStorage
import app.location.CredentialsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x19 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, SelectGym> {
    /**
     * Of the nine lookups, only the GymIdStorage one carries a qualifier. gymIdStorageKey picks a
     * named definition, and Koin throws at resolution if nothing is registered under that
     * qualifier.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SelectGym = SelectGym(
        p1.get(CredentialsManager::class, null, null),
        p1.get(GetSelectedSubscriberClientState::class, null, null),
        p1.get(ClearLocationData::class, null, null),
        p1.get(GymIdStorage::class, gymIdStorageKey, null),
        p1.get(GetLegacyLocations::class, null, null),
        p1.get(GetGymInfo::class, null, null),
        p1.get(GetSiteSettings::class, null, null),
        p1.get(GetMasterLocationId::class, null, null),
        p1.get(GetUserLoginStatus::class, null, null)
    )
}
