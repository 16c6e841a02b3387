/*
 * Supplies the UserViewModel for the booking-confirmed dialog by passing the fragment, the
 * qualifier, the owner supplier, the parameters and the UserViewModel class to FragmentExtKt.a.
 * Nothing is resolved at construction, only on each invoke, and qualifier and parameters may be
 * null.
 */
package com.weldaza.fma.feature.book

import androidx.fragment.app.Fragment
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import org.koin.androidx.viewmodel.ext.android.FragmentExtKt
import qualifier.Qualifier
import viewmodel.ViewModelResolver

class BookingConfirmedDialogSpecialInlinedSharedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: Function0<ViewModelResolver>,
    private val parameters: Function0<*>?
) : Function0<UserViewModel> {
    override fun invoke(): UserViewModel = FragmentExtKt.a(
        fragment,
        qualifier,
        UserViewModel::class,
        owner,
        parameters
    )
}
