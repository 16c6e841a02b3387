/*
 * Builds the resolver from the component itself. The cast to ViewModelStoreOwner throws
 * ClassCastException when the component is not one, while the SavedStateRegistryOwner cast gives
 * null instead.
 */
package com.weldaza.fma.feature.buy

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import viewmodel.ViewModelResolver

class CategoriesFragmentSpecialInlinedViewModelDefaultClosure(
    private val callbacks: ComponentCallbacks,
) : Function0<ViewModelResolver> {

    override fun invoke(): ViewModelResolver =
        ViewModelResolver.resolve(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
}
