/*
 * Builds the SubscriberLocationSource singleton from CredentialsManager and a Handler tied to the
 * main looper.
 */
package com.weldaza.fma.core.di

import android.os.Handler
import android.os.Looper
import app.pos.checkout.SubscriberLocationSource
import app.location.CredentialsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationModuleNavigationModuleClosure1x1 : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, SubscriberLocationSource> {
    /**
     * Work posted to this Handler runs on the main thread, whichever thread first asks Koin for
     * the instance.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): SubscriberLocationSource = SubscriberLocationSource(
        p1.get(CredentialsManager::class, null, null),
        Handler(Looper.getMainLooper())
    )
}
