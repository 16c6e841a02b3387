/*
 * Builds a ViewModelResolver from the fragment's host activity, passed as both arguments; calling
 * it before the fragment is attached makes requireActivity throw IllegalStateException.
 */
package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import viewmodel.ViewModelResolver

class BookingConfirmedDialogSpecialInlinedSharedViewModelDefaultClosure(private val fragment: Fragment) : Function0<ViewModelResolver> {
    override fun invoke(): ViewModelResolver = ViewModelResolver.from(fragment.requireActivity(), fragment.requireActivity())
}
