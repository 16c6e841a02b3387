/*
 * Supplies the ClassDetailViewModel by passing the component, the optional qualifier, the owner
 * supplier, the optional parameters and that class to org.koin.androidx.viewmodel.ext.android.a.a.
 * Nothing is resolved until invoke is called.
 */
package com.weldaza.fma.feature.book

import android.content.ComponentCallbacks
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel
import qualifier.Qualifier
import viewmodel.ViewModelResolver

class ClassDetailFragmentSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: Function0<ViewModelResolver>,
    private val parameters: Function0<*>?
) : Function0<ClassDetailViewModel> {
    override fun invoke(): ClassDetailViewModel = org.koin.androidx.viewmodel.ext.android.a.a(
        callbacks,
        qualifier,
        ClassDetailViewModel::class,
        owner,
        parameters
    )
}
