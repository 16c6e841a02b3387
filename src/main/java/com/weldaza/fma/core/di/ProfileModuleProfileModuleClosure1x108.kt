/*
 * Creates RequestNewVerificationLinkViewModel around the RequestNewVerificationLink interactor; a
 * new view model is built for each owner, while the interactor is resolved from the scope by type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.profile.RequestNewVerificationLinkViewModel
import com.weldaza.fma.feature.profile.domain.interactor.RequestNewVerificationLink
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x108 : (Scope, ParametersHolder) -> RequestNewVerificationLinkViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RequestNewVerificationLinkViewModel =
        RequestNewVerificationLinkViewModel(
            requestNewVerificationLink = scope.get<RequestNewVerificationLink>(),
        )
}
