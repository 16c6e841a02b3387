/*
 * Creates a UserViewModel when invoked by passing the qualifier, the class, the owner supplier and
 * the parameters to a on the fragment. The owner is passed on as a function and is not called
 * here.
 */
package com.weldaza.fma.feature.buy

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import org.koin.androidx.viewmodel.ext.android.a
import org.koin.core.parameter.ParametersDefinition
import qualifier.Qualifier
import viewmodel.ViewModelResolver

class CategoriesFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelResolver,
    private val parameters: ParametersDefinition?,
) : Function0<ViewModel> {

    override fun invoke(): ViewModel =
        fragment.a(
            qualifier,
            UserViewModel::class,
            owner,
            parameters,
        )
}
