/*
 * Gives Koin a GetLocationMode built from a CountSource and the GlobalSettingsRepository.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import app.favorites.GlobalSettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.prefs.CountSource

internal object NavigationModuleNavigationModuleClosure1x10 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, GetLocationMode> {
    /**
     * Both lookups pass no qualifier and no parameters, so each type needs an unqualified
     * definition in a loaded module, or Koin throws when this runs.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GetLocationMode = GetLocationMode(
        p1.get(CountSource::class, null, null),
        p1.get(GlobalSettingsRepository::class, null, null)
    )
}
