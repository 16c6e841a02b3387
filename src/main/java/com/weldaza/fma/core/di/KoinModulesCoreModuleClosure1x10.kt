/*
 * Koin definition function that builds the CredentialsManager from the scope's Android context; it
 * uses nothing from the parameters holder.
 */
package com.weldaza.fma.core.di

import app.location.CredentialsManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x10 : (Scope, ParametersHolder) -> CredentialsManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CredentialsManager =
        CredentialsManager.create(
            scope.androidContext()
        )
}
