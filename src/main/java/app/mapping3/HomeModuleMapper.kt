/*
 * Translates each remote home module variant into a home screen item, and mapHomeModule picks the
 * per-variant mapper by type. Required fields, namely visit ids, schedule instances and a
 * waitlisted class's waitlisting, throw IllegalStateException through error when null. Optional
 * lists, flags and text fall back to empty values. Status strings are matched exactly, so null or
 * unmatched values take the else branch.
 */
package app.mapping3

import app.model.EnrollmentStatus
import app.model.HomeItem
import app.model.RequestState
import app.model.ScreenState
import com.weldaza.fma.core.data.remote.model.HomeModuleData

/**
 * Throws if visitId or scheduleInstance is null; a missing review is allowed and stays null.
 */
fun HomeModuleData.LastAppointmentVisit.mapLastAppointmentVisit(): HomeItem.LastAppointmentVisit =
    HomeItem.LastAppointmentVisit(
        visitId = visitId ?: error("visitId is required"),
        review = review?.toVisitReview(),
        scheduleInstance = scheduleInstance?.toAppointmentInstance()
            ?: error("scheduleInstance is required")
    )

/**
 * Same rules as the appointment mapper, but the schedule instance becomes a home class entity.
 */
fun HomeModuleData.LastClassVisit.mapLastClassVisit(): HomeItem.LastClassVisit =
    HomeItem.LastClassVisit(
        visitId = visitId ?: error("visitId is required"),
        review = review?.toVisitReview(),
        scheduleInstance = scheduleInstance?.toHomeClassEntity()
            ?: error("scheduleInstance is required")
    )

/**
 * A null videos list gives an empty module rather than an error.
 */
fun HomeModuleData.NewVideos.mapNewVideos(): HomeItem.NewVideos =
    HomeItem.NewVideos(
        videos = videos?.map { it.toVideoModule() } ?: emptyList()
    )

/**
 * Both status strings are matched case-sensitively, so "booked" falls to the else branches and
 * gives Loaded enrollment and Loading cancellability.
 */
fun HomeModuleData.NextAppointmentVisit.mapNextAppointmentVisit(): HomeItem.NextAppointmentVisit =
    HomeItem.NextAppointmentVisit(
        visitId = visitId ?: error("visitId is required"),
        enrollmentStatus = when (enrollmentStatus) {
            "Confirmed" -> RequestState.Loading
            "Booked" -> RequestState.Idle
            else -> RequestState.Loaded
        },
        cancellabilityStatus = when (cancellabilityStatus) {
            "EarlyCancellable" -> ScreenState.Empty
            "LateCancellable" -> ScreenState.Content
            "NotCancellable" -> ScreenState.Error
            else -> ScreenState.Loading
        },
        scheduleInstance = scheduleInstance?.toAppointmentInstance()
            ?: error("scheduleInstance is required")
    )

fun HomeModuleData.NextClassVisit.mapNextClassVisit(): HomeItem.NextClassVisit =
    HomeItem.NextClassVisit(
        visitId = visitId ?: error("visitId is required"),
        enrollmentStatus = when (enrollmentStatus) {
            "Booked" -> EnrollmentStatus.Enrolled
            "Waitlisted" -> {
                // The waitlist id and position come from the raw schedule instance, so a
                // waitlisted visit whose instance has no waitlisting throws even if the instance
                // itself is present.
                val waitlisting = this.scheduleInstance?.waitlisting
                    ?: error("waitlisting is required")
                EnrollmentStatus.WaitlistedEnrollment(waitlisting.id, waitlisting.position)
            }
            "SignedIn" -> EnrollmentStatus.Dropped
            else -> EnrollmentStatus.Cancelled
        },
        cancellabilityStatus = when (cancellabilityStatus) {
            "EarlyCancellable" -> ScreenState.Empty
            "LateCancellable" -> ScreenState.Content
            "NotCancellable" -> ScreenState.Error
            else -> ScreenState.Loading
        },
        scheduleInstance = scheduleInstance?.toHomeClassEntity()
            ?: error("scheduleInstance is required")
    )


/**
 * No-upcoming-visit and unknown modules carry no data and map to the shared Empty and Idle items.
 */
fun HomeModuleData.NoUpcomingVisit.mapNoUpcomingVisit(): HomeItem.Empty {
    return HomeItem.Empty
}

fun HomeModuleData.Unknown.mapUnknown(): HomeItem.Idle {
    return HomeItem.Idle
}

/**
 * A null hasMoreClasses counts as false, and a null classes list counts as empty.
 */
fun HomeModuleData.UpcomingClasses.mapUpcomingClasses(): HomeItem.UpcomingClasses =
    HomeItem.UpcomingClasses(
        hasMoreClasses = hasMoreClasses ?: false,
        classes = classes?.map { it.toHomeClassEntity() } ?: emptyList()
    )

/**
 * A missing title or body becomes an empty string, so the item never holds null text.
 */
fun HomeModuleData.WelcomeMessage.mapWelcomeMessage(): HomeItem.WelcomeMessage =
    HomeItem.WelcomeMessage(
        title = title ?: "",
        body = body ?: ""
    )

fun HomeModuleData.mapHomeModule(): HomeItem {
    return when (this) {
        is HomeModuleData.WelcomeMessage -> this.mapWelcomeMessage()
        is HomeModuleData.NextClassVisit -> this.mapNextClassVisit()
        is HomeModuleData.NextAppointmentVisit -> this.mapNextAppointmentVisit()
        is HomeModuleData.UpcomingClasses -> this.mapUpcomingClasses()
        is HomeModuleData.LastClassVisit -> this.mapLastClassVisit()
        is HomeModuleData.LastAppointmentVisit -> this.mapLastAppointmentVisit()
        is HomeModuleData.NewVideos -> this.mapNewVideos()
        is HomeModuleData.NoUpcomingVisit -> this.mapNoUpcomingVisit()
        // Unknown is matched as a value rather than with is, which relies on it being a single
        // object.
        HomeModuleData.Unknown -> HomeModuleData.Unknown.mapUnknown()
    }
}
