/*
 * Maps the raw isCancellable value onto a VisitCancellationState by comparing it with each entry's
 * value. A value that matches no listed entry becomes UNKNOWN instead of raising an error.
 */
package app.booking.mapper

import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import com.mindbodyonline.domain.apiModels.VisitCancelModel

fun VisitCancelModel.toCancellationState(): VisitCancellationState {
    // Branches are tried from top to bottom by equality, so a value equal to
    // EARLY_CANCELLABLE.value yields EARLY_CANCELLABLE. If two entries shared a value, the first
    // one listed would win.
    return when (this.isCancellable) {
        VisitCancellationState.CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE.value -> VisitCancellationState.CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE
        VisitCancellationState.EARLY_CANCELLABLE.value -> VisitCancellationState.EARLY_CANCELLABLE
        VisitCancellationState.LATE_CANCELLABLE.value -> VisitCancellationState.LATE_CANCELLABLE
        VisitCancellationState.VISIT_ALREADY_CANCELLED.value -> VisitCancellationState.VISIT_ALREADY_CANCELLED
        else -> VisitCancellationState.UNKNOWN
    }
}
