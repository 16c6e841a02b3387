/*
 * Koin factory that builds SubscriberClientRequirements with onInvalid fixed to null, and resolves
 * only the getSubscriberClientHasRequiredInfo dependency by type from the scope.
 */
package com.weldaza.fma.core.di

import app.pos.checkout.SubscriberClientRequirements
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x3 : Function2<Scope, ParametersHolder, SubscriberClientRequirements> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SubscriberClientRequirements =
        SubscriberClientRequirements(
            onInvalid = null,
            getSubscriberClientHasRequiredInfo = scope.get()
        )
}
