/*
 * Koin definition that binds AppointmentRepository to an AppointmentRepositoryImpl, built from two
 * dependencies that Koin resolves from the scope by their declared parameter types.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.AppointmentRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorites.AppointmentRepository

internal object BookModuleBookModuleClosure1x23 : Function2<Scope, ParametersHolder, AppointmentRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppointmentRepository = AppointmentRepositoryImpl(
        scope.get(),
        scope.get()
    )
}
