/*
 * Holds one scheduled class and answers time checks against the current clock, branching on
 * whether its slot is a date range or has no date yet.
 */
package app.model

import androidx.compose.runtime.internal.StabilityInferred
import app.model.ScheduleSlot as ClassDateTime
import java.time.ZonedDateTime

@StabilityInferred(parameters = 0)
data class ClassEntity(
    val id: Long,
    val programId: Long,
    val classTypeId: Long,
    val classDescriptionId: Long,
    val name: String,
    val description: String,
    val capacity: Int,
    val location: LocationEntity,
    val dateTime: ClassDateTime,
    val resource: RoomSelection,
    val instructor: StaffAssignment,
    val bookabilityState: BookabilityState,
    val originalBookabilityStatusId: Int,
    val prerequisiteNotes: String,
    val contentFormat: ContentFormat,
) {
    /**
     * A class is past only once now is after its end time; a class with no date is never past.
     */
    fun isPast(): Boolean {
        return when (dateTime) {
            is ClassDateTime.TbdDate -> false
            is ClassDateTime.DateTimeRange -> ZonedDateTime.now().isAfter(dateTime.endDateTime)
        }
    }

    /**
     * Booking closes 60 minutes before start, so a class at 18:00 is open only until just before
     * 17:00, and at 17:00 exactly it is already closed; a class with no date stays open.
     */
    fun isOpenForBooking(): Boolean {
        return when (dateTime) {
            is ClassDateTime.TbdDate -> true
            is ClassDateTime.DateTimeRange -> ZonedDateTime.now()
                .isBefore(dateTime.startDateTime.minusMinutes(60))
        }
    }

    companion object
}
