/*
 * When invoked, builds a ViewModelResolver from a component. The component is treated as the view
 * model store owner, and also as the saved state registry owner when it implements that interface.
 */
package com.weldaza.fma.feature.home.presentation

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import resolver.ViewModelResolver

class HomeFragmentSpecialInlinedViewModelDefaultClosure(
    val callbacks: ComponentCallbacks,
) : Function0<ViewModelResolver> {
    override fun invoke(): ViewModelResolver {
        // The first cast throws ClassCastException for a component that is not a
        // ViewModelStoreOwner, while the second yields null instead.
        return ViewModelResolver.create(
            callbacks as ViewModelStoreOwner,
            callbacks as? SavedStateRegistryOwner,
        )
    }
}
