/*
 * Creates a new GetAnonymousToken around the unqualified TokenRepository each time Koin invokes
 * it.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.authentication.domain.interactor.GetAnonymousToken
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorites.TokenRepository

internal object KoinModulesNetworkingCoreModuleClosure1x38 : (Scope, ParametersHolder) -> GetAnonymousToken {

    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAnonymousToken {
        // A null qualifier selects the TokenRepository registered without a name, and Koin throws
        // if none exists.
        return GetAnonymousToken(scope.get<TokenRepository>(TokenRepository::class, null, null))
    }
}
