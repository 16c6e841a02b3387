/*
 * Converts ClassVisitDetails into ClassVisitDetails2. classId and classInstanceId are required and
 * throw IllegalStateException when null. Other missing fields default to false, 0 or none.
 * Cancellability comes from a string, and any value other than LateCancellable or NotCancellable,
 * null included, means allowed.
 */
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
        substituteStaff = hasSubstituteStaff ?: false,
        waitlisting = waitlisting?.let { WaitlistStatus.Waitlist(it.toWaitlistEntry()) }
            ?: WaitlistStatus.NotWaitlisted,
        totalReviews = totalReviews ?: 0,
        averageReviewRating = averageReviewRating ?: 0f,
        cancellabilityStatus = when (cancellabilityStatus) {
            "LateCancellable" -> CancellabilityStatus.RestrictedStatus
            "NotCancellable" -> CancellabilityStatus.BlockedStatus
            else -> CancellabilityStatus.AllowedStatus
        },
        contentFormatEntity = when {
            // The first format flag that is set wins; with none set the visit counts as in person,
            // and a missing meeting link becomes an empty string.
            isInPerson -> BookingStatus.InPerson
            isMindbodyLivestream -> BookingStatus.BookedStatus(livestreamMeetingLink ?: "")
            isOtherLivestream -> BookingStatus.OtherLivestream(livestreamMeetingLink ?: "")
            else -> BookingStatus.InPerson
        }
    )
}
