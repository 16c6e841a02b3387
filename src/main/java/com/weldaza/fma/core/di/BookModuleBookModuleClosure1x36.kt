/*
 * Koin definition that builds a LocationAvailabilityCheck from the one dependency the current
 * scope resolves by its constructor parameter's type.
 */
package com.weldaza.fma.core.di

import com.weldaza.fma.feature.book.domain.interactor.LocationAvailabilityCheck
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BookModuleBookModuleClosure1x36 : (Scope, ParametersHolder) -> LocationAvailabilityCheck {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationAvailabilityCheck = LocationAvailabilityCheck(
        scope.get()
    )
}
