/*
 * Assembles the GetGenderOptions interactor from five dependencies resolved from the scope: the
 * selected-location interactor, the AccountSettingsRepository from
 * ProfileModuleProfileModuleClosure1x30, the fallback-option interactor, the GenderOptionsProvider
 * from ProfileModuleProfileModuleClosure1x32, and the required-profile-fields interactor.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.profile.domain.interactor.GetFallbackGenderOption
import com.weldaza.fma.feature.profile.domain.interactor.GetGenderOptions
import com.weldaza.fma.feature.profile.domain.interactor.GetRequiredSubscriberProfileFields
import gender.GenderOptionsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorites.AccountSettingsRepository

internal object ProfileModuleProfileModuleClosure1x33 : (Scope, ParametersHolder) -> GetGenderOptions {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetGenderOptions {
        // Lookups run in argument order, so a missing definition for an earlier dependency throws
        // before the later ones are tried.
        return GetGenderOptions(
            scope.get<GetSelectedLocation>(),
            scope.get<AccountSettingsRepository>(),
            scope.get<GetFallbackGenderOption>(),
            scope.get<GenderOptionsProvider>(),
            scope.get<GetRequiredSubscriberProfileFields>()
        )
    }
}
