/*
 * Immutable-by-default record of one class shown on the home screen, combining schedule, location,
 * staff, booking state and an optional spot reservation.
 */
package app.model

import com.mindbodyonline.domain.ProgramType
import com.mindbodyonline.pickaspot.domain.SpotReservation

/**
 * Data class, so equality and copy cover every field, including the mutable spotReservation, which
 * is null unless set.
 */
data class HomeClassEntity(
    val classInstanceId: Long,
    val contentFormat: ContentFormat,
    val programType: ProgramType,
    val bookabilityStatus: BookabilityStatus,
    val name: String,
    val date: ScheduleSlot,
    val durationInMinutes: Int,
    val location: HomeLocationEntity,
    val staff: StaffAssignment,
    var spotReservation: SpotReservation? = null
)
