/*
 * Creates GetCategoriesWithContracts for Koin, resolving both of its constructor arguments from
 * the scope by type and ignoring the passed parameters.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.buy.domain.interactor.GetCategoriesWithContracts
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BuyModuleBuyModuleClosure1x6 : (Scope, ParametersHolder) -> GetCategoriesWithContracts {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetCategoriesWithContracts = GetCategoriesWithContracts(
        scope.get(),
        scope.get()
    )
}
