/*
 * Creates GetCategories for Koin from one scope dependency resolved by its type; the parameters
 * are ignored.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.buy.domain.interactor.GetCategories
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BuyModuleBuyModuleClosure1x5 : (Scope, ParametersHolder) -> GetCategories {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetCategories = GetCategories(
        scope.get()
    )
}
