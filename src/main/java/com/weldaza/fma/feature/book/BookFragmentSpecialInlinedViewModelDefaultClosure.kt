/*
 * Supplies a ViewModelResolver scoped to the given component itself. The cast to
 * ViewModelStoreOwner throws for any other component, while a component without saved state gives
 * a null registry owner.
 */
package com.weldaza.fma.feature.book

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import viewmodel.ViewModelResolver

class BookFragmentSpecialInlinedViewModelDefaultClosure(private val viewModel: ComponentCallbacks) : () -> ViewModelResolver {

    override fun invoke(): ViewModelResolver {
        return ViewModelResolver.create(viewModel as ViewModelStoreOwner,  viewModel as? SavedStateRegistryOwner)
    }

}
