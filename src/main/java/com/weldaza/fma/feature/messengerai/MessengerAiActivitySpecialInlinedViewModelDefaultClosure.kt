/*
 * Lazily builds the view model resolver from the given callbacks object.
 */
package com.weldaza.fma.feature.messengerai

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import viewmodel.ViewModelResolver

class MessengerAiActivitySpecialInlinedViewModelDefaultClosure(private val callbacks: ComponentCallbacks): () -> ViewModelResolver {
    override fun invoke(): ViewModelResolver {
        // If callbacks is not a store owner, the first cast throws; the second cast just yields
        // null.
        return ViewModelResolver.create(
            callbacks as ViewModelStoreOwner,
            callbacks as? SavedStateRegistryOwner
        )
    }
}
