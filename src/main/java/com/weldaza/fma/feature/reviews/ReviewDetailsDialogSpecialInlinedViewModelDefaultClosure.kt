package com.weldaza.fma.feature.reviews

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import ch.a

/**
 * Builds the view model owner from the given callbacks, using them as saved state registry when possible.
 */
class ReviewDetailsDialogSpecialInlinedViewModelDefaultClosure(
    private val callbacks: ComponentCallbacks
) : () -> a {
    /**
     * The hard cast throws ClassCastException unless callbacks is a ViewModelStoreOwner; the
     * saved-state owner is null otherwise.
     */
    override fun invoke(): a =
        a.c.b(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
}
