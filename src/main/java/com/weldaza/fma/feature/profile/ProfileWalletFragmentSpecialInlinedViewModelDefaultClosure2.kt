/*
 * A no-argument function that captures component callbacks, an optional qualifier, an owner
 * supplier and an optional parameters supplier. Each invoke passes them with
 * ProfileWalletViewModel's class to a.a and returns the ViewModel it gives, with nothing cached.
 */
package com.weldaza.fma.feature.profile

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import app.qualifier.ViewModelQualifier

class ProfileWalletFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: ViewModelQualifier?,
    private val owner: Function0<*>,
    private val parameters: Function0<*>?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        val result =
            org.koin.androidx.viewmodel.ext.android.a.a(callbacks, qualifier, ProfileWalletViewModel::class, owner,
                parameters)
        return result
    }
}
