/*
 * Koin definition function binding CountSource to CountSourceImpl. Its owner id storage is looked
 * up with the ownerIdStorageKey qualifier rather than by type alone.
 */
package com.weldaza.fma.core.di

import app.prefs.CountSource
import countsource.CountSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinModulesCoreModuleClosure1x29 : (Scope, ParametersHolder) -> CountSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CountSource =
        CountSourceImpl(
            ownerIdStorage = scope.get(ownerIdStorageKey)
        )
}
