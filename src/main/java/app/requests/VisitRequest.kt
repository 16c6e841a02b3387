package app.requests

import com.weldaza.fma.core.data.remote.service.params.ClassVisitStatus
import java.time.ZonedDateTime

/**
 * A page of a user's visits: upcoming ones from [startDateTimeUtc], previous ones before
 * [currentLocalDateTime], with the kinds of visits to include.
 */
data class VisitRequest(
    val requestedUserId: String,
    val showMissed: Boolean?,
    val showNoShow: Boolean?,
    val showLateCancel: Boolean?,
    val showCancelled: Boolean?,
    val selectedOwnerId: Int,
    val currentLocalDateTime: ZonedDateTime?,
    val startDateTimeUtc: ZonedDateTime?,
    val pageNumber: Int,
    val pageSize: Int,
    val isSignedIn: Boolean,
    val showSignedInVisitsOnly: ClassVisitStatus,
)
