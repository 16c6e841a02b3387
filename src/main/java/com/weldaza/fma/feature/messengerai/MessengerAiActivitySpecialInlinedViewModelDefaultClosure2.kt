/*
 * Deferred factory for MessengerAiViewModel: each invoke calls Koin's getViewModel with the stored
 * qualifier, resolver factory and optional parameters.
 */
package com.weldaza.fma.feature.messengerai

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import qualifier.Qualifier
import viewmodel.ViewModelResolver

class MessengerAiActivitySpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelResolver,
    private val parameters: (() -> ParametersHolder)?
): () -> ViewModel {
    override fun invoke(): ViewModel {
        // A null qualifier or parameters lambda is passed through unchanged for getViewModel to
        // handle.
        return callbacks.getViewModel(qualifier, MessengerAiViewModel::class, owner, parameters)
    }
}
