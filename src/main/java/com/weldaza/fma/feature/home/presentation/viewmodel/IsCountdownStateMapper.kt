/*
 * Returns true only when enrollment is Waitlisted, the same case in which CountdownValueMapper
 * returns a position.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function
import com.weldaza.fma.feature.home.presentation.EnrollmentState
import com.weldaza.fma.feature.home.presentation.NextVisitState

class IsCountdownStateMapper : Function<Any?, Boolean> {
    override fun apply(input: Any?): Boolean =
        (input as NextVisitState).enrollmentState is EnrollmentState.Waitlisted
}
