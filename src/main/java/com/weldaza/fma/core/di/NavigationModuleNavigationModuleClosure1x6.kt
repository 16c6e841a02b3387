/*
 * Koin factory that takes the FavoriteWapLocationDao from the BmaDatabase resolved in the scope,
 * so consumers can inject the DAO without depending on the database.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.cache.FavoriteWapLocationDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x6 : Function2<Scope, ParametersHolder, FavoriteWapLocationDao> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FavoriteWapLocationDao =
        scope.get<BmaDatabase>().favoriteWapLocationDao()
}
