/*
 * Koin definition that binds ProductRepository to a SubscriberTabRepositoryImpl, so code asking
 * for ProductRepository gets that implementation built from two scope-resolved dependencies.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.SubscriberTabRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorites.ProductRepository

internal object BookModuleBookModuleClosure1x2 : Function2<Scope, ParametersHolder, ProductRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProductRepository = SubscriberTabRepositoryImpl(
        scope.get(),
        scope.get()
    )
}
