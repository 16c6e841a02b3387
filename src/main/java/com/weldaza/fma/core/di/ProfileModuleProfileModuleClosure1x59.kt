/*
 * Supplies a SpotSelectionUseCase to Koin, resolving its single constructor dependency from the
 * calling scope by the parameter's declared type.
 */
package com.weldaza.fma.core.di

import com.mindbodyonline.pickaspot.domain.usecase.SpotSelectionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ProfileModuleProfileModuleClosure1x59 : Function2<Scope, ParametersHolder, SpotSelectionUseCase> {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): SpotSelectionUseCase {
        return SpotSelectionUseCase(scope.get())
    }

}
