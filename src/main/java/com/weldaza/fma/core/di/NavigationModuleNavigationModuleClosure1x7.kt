/*
 * Koin factory that binds the FavoriteRepository interface to FavoriteLocationIdRepositoryImpl and
 * resolves its dao from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.FavoriteLocationIdRepositoryImpl
import app.favorites.FavoriteRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x7 : Function2<Scope, ParametersHolder, FavoriteRepository> {
    /**
     * Callers receive the interface type, so they do not depend on the implementation class.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FavoriteRepository =
        FavoriteLocationIdRepositoryImpl(
            dao = scope.get()
        )
}
