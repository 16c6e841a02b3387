/*
 * Provides AccountSettingsRepository as a GenderOptionsRepositoryImpl built from a
 * GenderOptionService and a GenderOptionDao found in the scope. GetGenderOptions in
 * ProfileModuleProfileModuleClosure1x33 depends on this binding.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.GenderOptionsRepositoryImpl
import com.weldaza.fma.core.data.cache.GenderOptionDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import remote.service.GenderOptionService
import app.favorites.AccountSettingsRepository

internal object ProfileModuleProfileModuleClosure1x30 : (Scope, ParametersHolder) -> AccountSettingsRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountSettingsRepository {
        return GenderOptionsRepositoryImpl(
            scope.get<GenderOptionService>(),
            scope.get<GenderOptionDao>()
        )
    }
}
