package koin.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves a ViewModel of type [T] from this scope.
 *
 * @param qualifier - Bean qualifier
 * @param owner - Provides the owner the ViewModel is bound to
 * @param clazz - Class of ViewModel to instantiate
 * @param state - State Bundle to bind
 * @param parameters - Injection parameters
 * @param [T] - Type of ViewModel
 *
 * @return [T] ViewModel instance
 */
fun <T : ViewModel> Scope.injectViewModel(
    qualifier: mh.a? = null,
    owner: () -> ch.a,
    clazz: KClass<T>,
    state: (() -> Bundle)? = null,
    parameters: (() -> ParametersHolder)? = null
): T {
    // owner is invoked once, so both values read from it come from the same instance.
    val instance = owner.invoke()
    // state and parameters are passed on as lambdas without being invoked here, so any work inside
    // them runs only if resolution calls them.
    return resolveViewModel(
        ViewModelParameter(clazz, qualifier, state, parameters, instance.b(), instance.a())
    )
}

/**
 * Builds a [ViewModelProvider] for the given parameters and resolves the ViewModel from it.
 *
 * @param viewModelParameters - Parameters describing the ViewModel to resolve
 * @param [T] - Type of ViewModel
 *
 * @return [T] ViewModel instance
 */
fun <T : ViewModel> Scope.resolveViewModel(
    viewModelParameters: ViewModelParameter<T>
): T =
    ch.b_2.b(
        ViewModelProvider(
            viewModelParameters.f(),
            ch.b_2.a(this, viewModelParameters)
        ),
        viewModelParameters
    )
