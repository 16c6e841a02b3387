/*
 * Returns true for every cancellation state except
 * CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE; a null or non-NextVisitState input throws.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.VisitCancellationState

class IsCancellableMapper : Function<Any?, Boolean> {
    override fun apply(input: Any?): Boolean =
        (input as NextVisitState).cancellationState != VisitCancellationState.CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE
}
