/*
 * Koin definition that supplies EnrollmentRepository as an EnrollmentRepositoryImpl, whose three
 * constructor arguments Koin resolves from the scope by type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.EnrollmentRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorites.EnrollmentRepository

internal object BookModuleBookModuleClosure1x19 : Function2<Scope, ParametersHolder, EnrollmentRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EnrollmentRepository =
        EnrollmentRepositoryImpl(
            scope.get(),
            scope.get(),
            scope.get()
        )
}
