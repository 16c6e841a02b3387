/*
 * Supplies a ViewModelResolver that uses the fragment's host activity as both owners, so view
 * models are shared across that activity; requireActivity throws if the fragment is detached.
 */
package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import viewmodel.ViewModelResolver

class BookFragmentSpecialInlinedSharedViewModelDefaultClosure(private val sharedViewModel: Fragment) : () -> ViewModelResolver {
    override fun invoke(): ViewModelResolver {
        val activity = sharedViewModel.requireActivity()
        return ViewModelResolver.create(activity, sharedViewModel.requireActivity())
    }
}
