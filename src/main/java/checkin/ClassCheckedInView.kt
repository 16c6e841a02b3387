package checkin

/**
 * Local model representing the state of whether a specific class has been checked in yet, for _this_ visit.
 * This class ** does not ** represent whether or not the user is enrolled in a class or not.
 */
data class ClassCheckedInView(
    val siteId: String,
    val visitId: Long,
    val checkedIn: Boolean,
    val isEnrollment: Boolean,
    val isLivestream: Boolean,
    val isPickASpot: Boolean
)
