/*
 * On each invoke, returns the ViewModelResolver for the fragment's host activity, which is passed
 * as both resolve arguments.
 */
package com.weldaza.fma.feature.login

import androidx.fragment.app.Fragment
import viewmodel.ViewModelResolver

class ThirdPartyAuthFragmentSpecialInlinedSharedViewModelDefaultClosure(private val fragment: Fragment) :
    Function0<ViewModelResolver> by {
        ViewModelResolver.resolve(fragment.requireActivity(), fragment.requireActivity())
    }
