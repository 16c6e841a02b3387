package params

import com.weldaza.fma.feature.profile.domain.VisitEntityDirection

/** Which of the selected user's visits to load, a page at a time. */
data class VisitFilter(
    val pageSize: Int = 7,
    val pageNumber: Int,
    val showMissed: Boolean,
    val showNoShow: Boolean,
    val showLateCancel: Boolean,
    val showCancelled: Boolean,
    val direction: VisitEntityDirection
)
