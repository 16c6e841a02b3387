/*
 * Gives Koin a GetQuickPickerLocations built from the selected location, the paged location lookup
 * and FavoriteRepository. QuickPickerViewModel in NavigationModule obtains it through get().
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationsPage
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import app.favorites.FavoriteRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x17 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, GetQuickPickerLocations> {
    /**
     * The first two arguments are interactors and the third is a repository, and each is resolved
     * without a qualifier or parameters.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetQuickPickerLocations = GetQuickPickerLocations(
        p1.get(GetSelectedLocation::class, null, null),
        p1.get(GetLocationsPage::class, null, null),
        p1.get(FavoriteRepository::class, null, null)
    )
}
