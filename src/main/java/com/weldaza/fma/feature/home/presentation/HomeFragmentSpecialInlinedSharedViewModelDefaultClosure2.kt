/*
 * Acts as a deferred factory: when invoked, it obtains a UserViewModel for the stored fragment. It
 * does this by handing the qualifier, the resolver supplier and the optional parameter supplier to
 * a Koin fragment extension.
 */
package com.weldaza.fma.feature.home.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt
import org.koin.core.parameter.ParametersHolder
import qualifier.Qualifier
import resolver.ViewModelResolver

class HomeFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val owner: Function0<ViewModelResolver>,
    val parameters: Function0<ParametersHolder>?,
) : Function0<ViewModel> {
    /**
     * owner is passed as a function rather than a resolver, so the resolver is built only when the
     * view model is requested.
     */
    override fun invoke(): ViewModel =
        FragmentExtKt.a(fragment, qualifier, UserViewModel::class, owner, parameters)
}
