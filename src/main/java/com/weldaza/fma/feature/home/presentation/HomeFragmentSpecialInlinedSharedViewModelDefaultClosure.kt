/*
 * When invoked, builds a ViewModelResolver from the fragment's host activity, passed for both
 * arguments, so the resolver is tied to the activity rather than to the fragment.
 */
package com.weldaza.fma.feature.home.presentation

import androidx.fragment.app.Fragment
import resolver.ViewModelResolver

class HomeFragmentSpecialInlinedSharedViewModelDefaultClosure(
    val fragment: Fragment,
) : Function0<ViewModelResolver> {
    override fun invoke(): ViewModelResolver {
        // requireActivity throws if the fragment is not attached, so invoke must run only while it
        // is attached.
        val activity = fragment.requireActivity()
        return ViewModelResolver.create(activity, fragment.requireActivity())
    }
}
