/*
 * Koin definition that supplies ClassRepository as a ClassRepositoryImpl, resolving its three
 * constructor arguments from the scope by their declared parameter types.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.ClassRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorites.ClassRepository

internal object BookModuleBookModuleClosure1x1 : Function2<Scope, ParametersHolder, ClassRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClassRepository = ClassRepositoryImpl(
        scope.get(),
        scope.get(),
        scope.get()
    )
}
