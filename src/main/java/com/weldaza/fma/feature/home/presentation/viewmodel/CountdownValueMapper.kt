/*
 * Yields the next visit's waitlist position when its enrollment state is Waitlisted, otherwise
 * null; a null or non-NextVisitState input throws.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function
import com.weldaza.fma.feature.home.presentation.EnrollmentState
import com.weldaza.fma.feature.home.presentation.NextVisitState

class CountdownValueMapper : Function<Any?, Int?> {
    override fun apply(input: Any?): Int? = (
            (input as NextVisitState).enrollmentState as? EnrollmentState.Waitlisted
            )?.waitlistPosition
}
