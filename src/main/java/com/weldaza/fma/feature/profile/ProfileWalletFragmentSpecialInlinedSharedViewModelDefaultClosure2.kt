/*
 * A no-argument function that captures a fragment, an optional qualifier, an owner supplier and an
 * optional parameters supplier. Each invoke passes them with UserViewModel's class to
 * FragmentExtKt.a and returns that call's ViewModel, with nothing cached here.
 */
package com.weldaza.fma.feature.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.qualifier.ViewModelQualifier
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt

class ProfileWalletFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: ViewModelQualifier?,
    private val owner: Function0<*>,
    private val parameters: Function0<*>?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        val result =
            FragmentExtKt.a(fragment, qualifier, UserViewModel::class, owner, parameters)
        return result
    }
}
