/*
 * Gives Koin the SubscriberLocationRepository singleton, built from CredentialsManager.
 */
package com.weldaza.fma.core.di

import checkout.SubscriberLocationRepository
import app.location.CredentialsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x2 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, SubscriberLocationRepository> {
    /**
     * The second constructor argument is always the literal null rather than a value taken from
     * Koin.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SubscriberLocationRepository = SubscriberLocationRepository(
        p1.get(CredentialsManager::class, null, null),
        null
    )
}
