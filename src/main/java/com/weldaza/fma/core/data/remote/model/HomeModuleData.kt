/*
 * Home screen module payloads as a closed set of variants, read through
 * HomeModuleDataDeserializer. That adapter matches the JSON "type" string against each data
 * class's simple name, so renaming a subclass changes which type string it accepts. Class and
 * appointment variants have the same field shape but carry different instance models.
 */
package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.JsonAdapter
import com.weldaza.fma.core.data.remote.model.gsonadapter.HomeModuleDataDeserializer

/**
 * One home screen module; its JSON "type" names the subclass (unknown types read as [Unknown]).
 */
@JsonAdapter(HomeModuleDataDeserializer::class)
sealed class HomeModuleData {
    data class WelcomeMessage(val title: String? = null, val body: String? = null) : HomeModuleData()

    /**
     * Its scheduleInstance is a class instance; NextAppointmentVisit below has the same fields
     * with an appointment instance instead.
     */
    data class NextClassVisit(
        val visitId: Long? = null,
        /** "Booked", "Waitlisted", "SignedIn", ... */
        val enrollmentStatus: String? = null,
        val cancellabilityStatus: String? = null,
        val scheduleInstance: ClassInstanceModuleData? = null,
    ) : HomeModuleData()

    data class NextAppointmentVisit(
        val visitId: Long? = null,
        val enrollmentStatus: String? = null,
        val cancellabilityStatus: String? = null,
        val scheduleInstance: AppointmentInstanceModuleData? = null,
    ) : HomeModuleData()

    data class UpcomingClasses(
        val hasMoreClasses: Boolean? = null,
        val classes: List<ClassInstanceModuleData>? = null,
    ) : HomeModuleData()

    data class LastClassVisit(
        val visitId: Long? = null,
        val review: VisitReviewModuleData? = null,
        val scheduleInstance: ClassInstanceModuleData? = null,
    ) : HomeModuleData()

    data class LastAppointmentVisit(
        val visitId: Long? = null,
        val review: VisitReviewModuleData? = null,
        val scheduleInstance: AppointmentInstanceModuleData? = null,
    ) : HomeModuleData()

    data class NewVideos(val videos: List<VideoModuleData>? = null) : HomeModuleData()

    /**
     * Has no fields; the deserializer returns this single instance directly for the type
     * "NoUpcomingVisit".
     */
    object NoUpcomingVisit : HomeModuleData()

    /**
     * Returned for a missing, non-primitive or unlisted type, so a subclass added here without
     * being listed in the deserializer also reads as this.
     */
    object Unknown : HomeModuleData()
}
