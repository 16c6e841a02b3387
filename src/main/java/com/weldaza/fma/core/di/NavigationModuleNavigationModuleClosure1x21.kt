/*
 * Builds LocationPickerViewModel from three interactors: one that clears location data, the paged
 * location lookup, and one that initializes application data.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.LocationPickerViewModel
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationsPage
import com.weldaza.fma.feature.profile.domain.interactor.ClearLocationData
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x21 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, LocationPickerViewModel> {
    /**
     * NavigationModule registers this with viewModel rather than single, so each
     * ViewModelStoreOwner gets its own instance, which lives as long as that owner's store.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LocationPickerViewModel = LocationPickerViewModel(
        p1.get(ClearLocationData::class, null, null),
        p1.get(GetLocationsPage::class, null, null),
        p1.get(InitializeApplicationData::class, null, null)
    )
}
