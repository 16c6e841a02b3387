/*
 * Supplies the UserViewModel on demand by passing the qualifier, the class, the owner factory and
 * optional parameters to a on the fragment and returning its result. The owner closure decides the
 * scope.
 */
package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import org.koin.androidx.viewmodel.ext.android.a
import qualifier.Qualifier
import viewmodel.ViewModelResolver

class BookFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    private val sharedViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelResolver,
    private val parameters: Function0<*>?
) : () -> UserViewModel {
    override fun invoke() = sharedViewModel.a(qualifier, UserViewModel::class, owner, parameters)
}
