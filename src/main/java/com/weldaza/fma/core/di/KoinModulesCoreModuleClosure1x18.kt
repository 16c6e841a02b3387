/*
 * Koin definition function for GymIdStorage that passes the scope's Android context and the fixed
 * string "gym_id_key" as gymIdKey to provideGymIdStorage.
 */
package com.weldaza.fma.core.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import storage.GymIdStorage

internal object KoinModulesCoreModuleClosure1x18 : (Scope, ParametersHolder) -> GymIdStorage {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GymIdStorage =
        provideGymIdStorage(
            context = scope.androidContext(),
            gymIdKey = "gym_id_key"
        )
}
