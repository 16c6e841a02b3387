/*
 * Koin definition function for OwnerIdStorage that passes the scope's Android context and the
 * fixed string "owner_id_key" as ownerIdKey to provideOwnerIdStorage.
 */
package com.weldaza.fma.core.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import storage.OwnerIdStorage

internal object KoinModulesCoreModuleClosure1x19 : (Scope, ParametersHolder) -> OwnerIdStorage {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OwnerIdStorage =
        provideOwnerIdStorage(
            context = scope.androidContext(),
            ownerIdKey = "owner_id_key"
        )
}
