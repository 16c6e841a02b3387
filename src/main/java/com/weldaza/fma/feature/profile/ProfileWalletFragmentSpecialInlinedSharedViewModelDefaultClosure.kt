/*
 * A no-argument function that builds a ViewModelResolver from the fragment's activity, used for
 * both arguments. requireActivity throws if the fragment is not attached.
 */
package com.weldaza.fma.feature.profile

import androidx.fragment.app.Fragment
import app.viewmodel.ViewModelResolver

class ProfileWalletFragmentSpecialInlinedSharedViewModelDefaultClosure(private val fragment: Fragment) :
    Function0<ViewModelResolver> {
    override fun invoke(): ViewModelResolver {
        val resolver =
            ViewModelResolver.from(fragment.requireActivity(), fragment.requireActivity())
        return resolver
    }
}
