/*
 * Acts as a deferred factory that obtains a HomeViewModel for the stored component, forwarding the
 * qualifier, the resolver supplier and the optional parameter supplier unchanged.
 */
package com.weldaza.fma.feature.home.presentation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel
import org.koin.core.parameter.ParametersHolder
import qualifier.Qualifier
import resolver.ViewModelResolver

class HomeFragmentSpecialInlinedViewModelDefaultClosure2(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val owner: Function0<ViewModelResolver>,
    val parameters: Function0<ParametersHolder>?,
) : Function0<ViewModel> {
    /**
     * Neither owner nor parameters is invoked here; both are passed on as functions, so when they
     * run is left to the callee.
     */
    override fun invoke(): ViewModel = org.koin.androidx.viewmodel.ext.android.a.a(
        callbacks,
        qualifier,
        HomeViewModel::class,
        owner,
        parameters,
    )
}
