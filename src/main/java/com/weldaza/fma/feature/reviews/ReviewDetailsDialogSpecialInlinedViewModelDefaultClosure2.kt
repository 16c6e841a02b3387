/*
 * Defers a Koin lookup of ReviewDetailsViewModel behind a no-argument function, so the lookup
 * happens only when invoke is called.
 */
package com.weldaza.fma.feature.reviews

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import com.weldaza.fma.feature.reviews.presentation.ReviewDetailsViewModel
import mh.a
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition

/**
 * Resolves the [ReviewDetailsViewModel] for the given callbacks through Koin.
 */
class ReviewDetailsDialogSpecialInlinedViewModelDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a?,
    private val owner: () -> ch.a,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * Qualifier, owner producer and parameters pass through unchanged, with nulls handed to Koin
     * as they are.
     */
    override fun invoke(): ViewModel =
        callbacks.getViewModel(qualifier, ReviewDetailsViewModel::class, owner, parameters)
}
