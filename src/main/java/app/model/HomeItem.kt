/*
 * Every item the home screen can show, from Idle and Empty to welcome text, promos, visits,
 * upcoming classes and new videos. Class visits carry a HomeClassEntity and appointment visits
 * carry a HomeAppointmentEntity, and their enrollment statuses use different types. Past visits
 * hold a nullable review.
 */
package app.model

sealed class HomeItem {

    object Idle: HomeItem()

    object Empty: HomeItem()

    data class WelcomeMessage(
        val title: String,
        val body: String
    ) : HomeItem()

    data class WhatsHot(
        val promoGroups: List<HomeWhatsHotEntity>
    ) : HomeItem()

    data class NextClassVisit(
        val visitId: Long,
        val enrollmentStatus: EnrollmentStatus,
        val cancellabilityStatus: ScreenState,
        val scheduleInstance: HomeClassEntity
    ) : HomeItem()

    data class NextAppointmentVisit(
        val visitId: Long,
        val enrollmentStatus: RequestState,
        val cancellabilityStatus: ScreenState,
        val scheduleInstance: HomeAppointmentEntity
    ) : HomeItem()

    data class UpcomingClasses(
        val hasMoreClasses: Boolean,
        val classes: List<HomeClassEntity>
    ) : HomeItem()

    data class LastClassVisit(
        val visitId: Long,
        val review: VisitReview?,
        val scheduleInstance: HomeClassEntity
    ) : HomeItem()

    data class LastAppointmentVisit(
        val visitId: Long,
        val review: VisitReview?,
        val scheduleInstance: HomeAppointmentEntity
    ) : HomeItem()

    data class NewVideos(
        val videos: List<VideoModuleEntity>
    ) : HomeItem()
}
