/*
 * Remote model of a class visit: ids, sign-in and substitute flags, waitlist, review summary,
 * cancellability, and whether it runs in person or as a livestream.
 */
package com.weldaza.fma.core.data.remote.model

data class ClassVisitDetails(
    val classId: Long? = null,
    val classInstanceId: Long? = null,
    val signedIn: Boolean? = null,
    val hasSubstituteStaff: Boolean? = null,
    val waitlisting: Waitlisting? = null,
    val totalReviews: Int? = null,
    val averageReviewRating: Float? = null,
    /** "EarlyCancellable", "LateCancellable" or "NotCancellable" */
    val cancellabilityStatus: String? = null,
    val isInPerson: Boolean = false,
    val isMindbodyLivestream: Boolean = false,
    val isOtherLivestream: Boolean = false,
    val livestreamMeetingLink: String? = null,
)
