/*
 * Supplies the GeoFenceManager singleton through its getInstance factory, using the Android
 * context registered at Koin startup; the definition parameters are ignored.
 */
package com.weldaza.fma.core.di

import geofence.GeoFenceManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x1 : (Scope, ParametersHolder) -> GeoFenceManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GeoFenceManager =
        GeoFenceManager.getInstance(scope.androidContext())
}
