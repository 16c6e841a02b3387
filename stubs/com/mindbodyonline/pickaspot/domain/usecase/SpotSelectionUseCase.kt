// Stand-in for the maker's library com.mindbodyonline.pickaspot.domain.usecase (not available here): over the pick-a-spot service (PickASpotApi).
package com.mindbodyonline.pickaspot.domain.usecase

import android.content.Context
import com.mindbodyonline.pickaspot.api.PickASpotApi
import com.mindbodyonline.pickaspot.domain.ClassInstanceId
import com.mindbodyonline.pickaspot.domain.ClassLocation
import com.mindbodyonline.pickaspot.domain.PickASpotState
import com.mindbodyonline.pickaspot.domain.ReservationId
import com.mindbodyonline.pickaspot.domain.SpotId
import com.mindbodyonline.pickaspot.domain.SpotReservation
import com.mindbodyonline.pickaspot.domain.VisitId

/** The client's reserved spots in classes ([context] as the maker's use case takes it; the service needs none). */
class SpotSelectionUseCase(@Suppress("UNUSED_PARAMETER") context: Context) {
    /** The spots the client ([clientId] as ClientIdFormatter gives it) holds in [classes]. */
    suspend operator fun invoke(clientId: String, classes: Map<ClassInstanceId, ClassLocation>): Map<ClassInstanceId, SpotReservation> =
        PickASpotApi.get("clients/$clientId/reservations?classIds=" + classes.keys.joinToString(",") { it.value })?.asJsonArray
            ?.associate { ClassInstanceId(it.asJsonObject.get("classId").asString) to PickASpotApi.gson.fromJson(it, SpotReservation::class.java) }.orEmpty()

    suspend fun getReservations(clientId: String, classes: Map<ClassInstanceId, ClassLocation>) = invoke(clientId, classes)

    suspend fun fetchReservation(visitId: VisitId, classLocation: ClassLocation): SpotReservation? =
        PickASpotApi.get("sites/${classLocation.siteId.value}/visits/${visitId.value}/reservation")?.let { PickASpotApi.gson.fromJson(it, SpotReservation::class.java) }
}

/** Confirms the spot the client picked for a booked visit ([context] as the maker's use case takes it). */
class ConfirmReservation(@Suppress("UNUSED_PARAMETER") context: Context) {
    suspend fun confirm(id: ReservationId, classLocation: ClassLocation, visitId: VisitId) {
        PickASpotApi.post("sites/${classLocation.siteId.value}/reservations/${id.value}/confirm", mapOf("visitId" to visitId.value))
            ?: throw IllegalStateException("The spot's reservation ${id.value} is gone")
    }

    /** Confirms [id], the client's hold of [spotId] in [classInstanceId] (the service knows the client [clientId] by it), for [visitId]. */
    suspend fun confirmSpot(
        id: ReservationId,
        spotId: SpotId,
        classInstanceId: ClassInstanceId,
        classLocation: ClassLocation,
        clientId: String,
        visitId: VisitId,
    ) = confirm(id, classLocation, visitId)
}

/** Whether a class has a spot layout at the pick-a-spot service, and how many of its spots are free. */
class IsPickASpotClass {
    suspend fun getAvailability(classInstanceId: ClassInstanceId, classLocation: ClassLocation): PickASpotState =
        PickASpotApi.get("sites/${classLocation.siteId.value}/classes/${classInstanceId.value}/spots")
            ?.let { PickASpotState.Enabled(it.asJsonObject.getAsJsonArray("spots").size()) } ?: PickASpotState.Disabled
}
