/*
 * Converts a ScreenState into the home screen's VisitCancellationState, returning one fixed
 * constant for each subtype it matches.
 */
package mapping

import app.model.ScreenState
import com.weldaza.fma.feature.home.presentation.VisitCancellationState

/**
 * Any ScreenState subtype other than Empty, Content or Error falls to the else branch and gives
 * UNKNOWN rather than failing.
 */
fun ScreenState.toCancellationState(): VisitCancellationState {
    return when (this) {
        is ScreenState.Empty -> {
            VisitCancellationState.EARLY_CANCELLABLE
        }

        is ScreenState.Content -> {
            VisitCancellationState.LATE_CANCELLABLE
        }

        is ScreenState.Error -> {
            VisitCancellationState.CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE
        }

        else -> {
            VisitCancellationState.UNKNOWN
        }
    }
}
