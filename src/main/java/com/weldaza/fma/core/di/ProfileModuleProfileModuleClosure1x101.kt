/*
 * Builds the check-in repository implementation; both dependencies are resolved from the parameter
 * types declared by the implementation's constructor.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.core.data.SubscriberClientCheckInIdRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.favorites.CheckInRepository

internal object ProfileModuleProfileModuleClosure1x101 : (Scope, ParametersHolder) -> CheckInRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CheckInRepository =
        SubscriberClientCheckInIdRepositoryImpl(scope.get(), scope.get())
}
