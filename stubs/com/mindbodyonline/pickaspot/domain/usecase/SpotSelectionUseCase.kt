// Stand-in for the maker's library com.mindbodyonline.pickaspot.domain.usecase (not available here).
package com.mindbodyonline.pickaspot.domain.usecase

import android.content.Context
import com.google.gson.Gson
import com.mindbodyonline.pickaspot.domain.ClassInstanceId
import com.mindbodyonline.pickaspot.domain.ClassLocation
import com.mindbodyonline.pickaspot.domain.PickASpotState
import com.mindbodyonline.pickaspot.domain.ReservationId
import com.mindbodyonline.pickaspot.domain.SpotId
import com.mindbodyonline.pickaspot.domain.SpotReservation
import com.mindbodyonline.pickaspot.domain.VisitId

/** The spots confirmed on this device (the maker's pick-a-spot service is not available), by visit and by client and class. */
internal class Reservations(context: Context) {
    private val prefs = context.getSharedPreferences("pickaspot.reservations", Context.MODE_PRIVATE)

    fun read(key: String): SpotReservation? = prefs.getString(key, null)?.let { gson.fromJson(it, SpotReservation::class.java) }

    fun write(reservation: SpotReservation, vararg keys: String) =
        prefs.edit().apply { keys.forEach { putString(it, gson.toJson(reservation)) } }.apply()

    private companion object {
        val gson = Gson()
    }
}

/** The client's reserved spots in classes. */
class SpotSelectionUseCase(context: Context) {
    private val reservations = Reservations(context)

    suspend operator fun invoke(clientId: String, classes: Map<ClassInstanceId, ClassLocation>): Map<ClassInstanceId, SpotReservation> =
        classes.keys.mapNotNull { id -> reservations.read("$clientId/${id.value}")?.let { id to it } }.toMap()

    suspend fun getReservations(clientId: String, classes: Map<ClassInstanceId, ClassLocation>) = invoke(clientId, classes)

    suspend fun fetchReservation(visitId: VisitId, classLocation: ClassLocation): SpotReservation? = reservations.read("visit/${visitId.value}")
}

/** Confirms the spot the client picked for a booked visit. */
class ConfirmReservation(context: Context) {
    private val reservations = Reservations(context)

    suspend fun confirm(id: ReservationId, classLocation: ClassLocation, visitId: VisitId) {
        reservations.read("reservation/${id.value}")?.let { reservations.write(it.copy(status = SpotReservation.Status.CONFIRMED), "visit/${visitId.value}") }
    }

    suspend fun confirmSpot(
        id: ReservationId,
        spotId: SpotId,
        classInstanceId: ClassInstanceId,
        classLocation: ClassLocation,
        clientId: String,
        visitId: VisitId,
    ) = reservations.write(
        SpotReservation(spotId.value, spotId.value, null, null, SpotReservation.Status.CONFIRMED),
        "reservation/${id.value}", "visit/${visitId.value}", "$clientId/${classInstanceId.value}"
    )
}

/** Whether a class has a spot layout; the maker's layouts are not available here, so no class offers spot picking. */
class IsPickASpotClass {
    suspend fun getAvailability(classInstanceId: ClassInstanceId, classLocation: ClassLocation): PickASpotState = PickASpotState.Disabled
}
