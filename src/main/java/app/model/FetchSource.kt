package app.model

sealed class FetchSource {

    object Idle: FetchSource()

    object Empty: FetchSource()

    data class WelcomeMessageEntity(
        val title: String,
        val body: String
    ) : FetchSource()

    data class WhatsHotEntity(
        val promoGroups: List<HomeWhatsHotEntity>
    ) : FetchSource()

    data class NextClassVisitEntity(
        val visitId: Long,
        val enrollmentStatus: EnrollmentStatus,
        val cancellabilityStatus: CancellabilityStatus,
        val scheduleInstance: HomeClassEntity
    ) : FetchSource()

    data class NextAppointmentVisitEntity(
        val visitId: Long,
        val enrollmentStatus: RequestState,
        val cancellabilityStatus: CancellabilityStatus,
        val scheduleInstance: HomeAppointmentEntity
    ) : FetchSource()

    data class UpcomingClassesEntity(
        val hasMoreClasses: Boolean,
        val classes: List<HomeClassEntity>
    ) : FetchSource()

    data class LastClassVisitEntity(
        val visitId: Long,
        val review: VisitReview?,
        val scheduleInstance: HomeClassEntity
    ) : FetchSource()

    data class LastAppointmentVisitEntity(
        val visitId: Long,
        val review: VisitReview?,
        val scheduleInstance: HomeAppointmentEntity
    ) : FetchSource()

    data class NewVideosEntity(
        val videos: List<VideoModuleEntity>
    ) : FetchSource()
}
