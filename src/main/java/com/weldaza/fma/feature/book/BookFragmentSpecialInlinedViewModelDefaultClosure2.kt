/*
 * Supplies the BookViewModel on demand by handing the qualifier, the class, the owner factory and
 * optional parameters to a on the component and returning its result; the owner closure sets the
 * scope.
 */
package com.weldaza.fma.feature.book

import android.content.ComponentCallbacks
import org.koin.androidx.viewmodel.ext.android.a
import qualifier.Qualifier
import viewmodel.ViewModelResolver

class BookFragmentSpecialInlinedViewModelDefaultClosure2(
    private val viewModel: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelResolver,
    private val parameters: Function0<*>?
) : () -> BookViewModel {
    override fun invoke() = viewModel.a(qualifier, BookViewModel::class, owner, parameters)
}
