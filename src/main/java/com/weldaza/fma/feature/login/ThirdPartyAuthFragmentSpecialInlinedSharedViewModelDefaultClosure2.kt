/*
 * Keeps a fragment, an optional qualifier, a resolver supplier and an optional parameters
 * supplier. On invoke, it passes them with the ThirdPartyAuthViewModel class to the fragment's `a`
 * extension and returns that ViewModel.
 */
package com.weldaza.fma.feature.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import di.Qualifier
import org.koin.androidx.viewmodel.ext.android.a
import org.koin.core.parameter.ParametersHolder
import viewmodel.ViewModelResolver

class ThirdPartyAuthFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelResolver,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ViewModel> by { fragment.a(qualifier, ThirdPartyAuthViewModel::class, owner, parameters) }
