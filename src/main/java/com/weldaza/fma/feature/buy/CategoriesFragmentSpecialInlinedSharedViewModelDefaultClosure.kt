/*
 * Builds the resolver from the fragment's host activity, which fills both positions.
 * requireActivity throws if the fragment is not attached.
 */
package com.weldaza.fma.feature.buy

import androidx.fragment.app.Fragment
import viewmodel.ViewModelResolver

class CategoriesFragmentSpecialInlinedSharedViewModelDefaultClosure(private val fragment: Fragment) : Function0<ViewModelResolver> {

    override fun invoke(): ViewModelResolver =
        ViewModelResolver.resolve(fragment.requireActivity(), fragment.requireActivity())

}
