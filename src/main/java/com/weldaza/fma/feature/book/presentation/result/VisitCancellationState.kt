/*
 * Lists a visit's cancellation states, each exposing a ValueHolder integer: 0 to 3 for known
 * states, -1 for UNKNOWN.
 */
package com.weldaza.fma.feature.book.presentation.result

import model.ValueHolder

enum class VisitCancellationState: ValueHolder {
    CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE {
        override val value = 0
    },
    EARLY_CANCELLABLE {
        override val value = 1
    },
    LATE_CANCELLABLE {
        override val value = 2
    },
    VISIT_ALREADY_CANCELLED {
        override val value = 3
    },
    UNKNOWN {
        override val value: Int = -1
    };
}
