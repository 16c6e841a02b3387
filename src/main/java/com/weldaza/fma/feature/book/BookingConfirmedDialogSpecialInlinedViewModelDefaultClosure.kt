/*
 * Builds a ViewModelResolver from a component. The hard cast throws ClassCastException if the
 * component is not a ViewModelStoreOwner, while a component that is not a SavedStateRegistryOwner
 * just passes null.
 */
package com.weldaza.fma.feature.book

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import viewmodel.ViewModelResolver

class BookingConfirmedDialogSpecialInlinedViewModelDefaultClosure(private val callbacks: ComponentCallbacks) : Function0<ViewModelResolver> {
    override fun invoke(): ViewModelResolver = ViewModelResolver.from(callbacks as ViewModelStoreOwner, callbacks as? SavedStateRegistryOwner)
}
