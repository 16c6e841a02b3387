/*
 * A no-argument function that builds a ViewModelResolver from the captured callbacks object. The
 * callbacks must be a ViewModelStoreOwner or the cast throws, and if they are not a
 * SavedStateRegistryOwner, null is passed instead.
 */
package com.weldaza.fma.feature.profile

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import app.viewmodel.ViewModelResolver

class ProfileWalletFragmentSpecialInlinedViewModelDefaultClosure(private val callbacks: ComponentCallbacks) :
    Function0<ViewModelResolver> {
    override fun invoke(): ViewModelResolver {
        val resolver =
            ViewModelResolver.from(callbacks as ViewModelStoreOwner,
                callbacks as? SavedStateRegistryOwner)
        return resolver
    }
}
