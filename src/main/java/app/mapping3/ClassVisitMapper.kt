package app.mapping3

import app.mapping.toWaitlistEntry
import app.model.BookingStatus
import app.model.CancellabilityStatus
import app.model.ClassVisitDetails2
import app.model.WaitlistStatus
import com.weldaza.fma.core.data.remote.model.ClassVisitDetails

fun ClassVisitDetails.toClassVisit(): ClassVisitDetails2 {
    return ClassVisitDetails2(
        classId = classId ?: throw IllegalStateException(),
        classInstanceId = classInstanceId ?: throw IllegalStateException(),
        signedIn = signedIn ?: false,
        hasSubstituteStaff = hasSubstituteStaff ?: false,
        waitlistStatus = waitlisting?.let { WaitlistStatus.Waitlist(it.toWaitlistEntry()) }
            ?: WaitlistStatus.NotWaitlisted,
        totalReviews = totalReviews ?: 0,
        averageReviewRating = averageReviewRating ?: 0f,
        cancellableStatus = when (cancellabilityStatus) {
            "LateCancellable" -> CancellabilityStatus.RestrictedStatus
            "NotCancellable" -> CancellabilityStatus.BlockedStatus
            else -> CancellabilityStatus.AllowedStatus
        },
        bookingStatus = when {
            isInPerson -> BookingStatus.InPerson
            isMindbodyLivestream -> BookingStatus.BookedStatus(livestreamMeetingLink ?: "")
            isOtherLivestream -> BookingStatus.OtherLivestream(livestreamMeetingLink ?: "")
            else -> BookingStatus.InPerson
        }
    )
}
