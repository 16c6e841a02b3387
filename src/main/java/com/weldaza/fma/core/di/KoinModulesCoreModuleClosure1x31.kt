/*
 * Koin definition function binding FeatureRepository to a BillingInfoRequiredRepositoryImpl built
 * with no arguments, so it uses nothing from the scope or the parameters holder.
 */
package com.weldaza.fma.core.di

import app.favorites.FeatureRepository
import com.weldaza.fma.core.data.BillingInfoRequiredRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x31 : (Scope, ParametersHolder) -> FeatureRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeatureRepository =
        BillingInfoRequiredRepositoryImpl()
}
