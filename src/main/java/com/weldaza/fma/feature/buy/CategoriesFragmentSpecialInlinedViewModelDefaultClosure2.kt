/*
 * Creates a BuyViewModel when invoked by passing the qualifier, the class, the owner supplier and
 * the parameters to a on the component. It differs from the UserViewModel closure only in receiver
 * type and requested class.
 */
package com.weldaza.fma.feature.buy

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.a
import org.koin.core.parameter.ParametersDefinition
import qualifier.Qualifier
import viewmodel.ViewModelResolver

class CategoriesFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelResolver,
    private val parameters: ParametersDefinition?,
) : Function0<ViewModel> {

    override fun invoke(): ViewModel =
        callbacks.a(
            qualifier,
            BuyViewModel::class,
            owner,
            parameters,
        )
}
