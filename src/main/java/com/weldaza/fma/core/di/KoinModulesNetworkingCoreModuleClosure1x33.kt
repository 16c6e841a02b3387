/*
 * Provides RefreshAccessToken, giving it the AuthRepository from the scope.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import app.favorites.AuthRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesNetworkingCoreModuleClosure1x33: Function2<Scope, ParametersHolder, RefreshAccessToken> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RefreshAccessToken {
        return RefreshAccessToken(
            tokenRepository = scope.get<AuthRepository>()
        )
    }
}
