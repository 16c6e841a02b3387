/*
 * Supplies whatever ch.a.b builds from the callbacks object. The cast to ViewModelStoreOwner
 * throws if the object isn't one, but a missing saved-state owner just passes null.
 */
package com.weldaza.fma.feature.profile

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner

class LiabilityWaiverFragmentSpecialInlinedViewModelDefaultClosure(
    private val callbacks: ComponentCallbacks,
) : () -> ch.a {
    override fun invoke(): ch.a =
        ch.a.b(
            callbacks as ViewModelStoreOwner,
            callbacks as? SavedStateRegistryOwner,
        )
}
