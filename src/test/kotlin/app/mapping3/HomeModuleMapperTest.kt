/*
 * Checks how home screen module data from the server becomes home items. Times become ranges in
 * the location's zone or date-only slots, and status strings become bookability, format,
 * enrollment and cancellation states. Data missing required fields makes the mapping throw.
 */
package app.mapping3

import app.model.BookabilityStatus
import app.model.BookingStatus
import app.model.HomeItem
import app.model.ScheduleSlot
import com.weldaza.fma.core.data.remote.model.AppointmentInstanceModuleData
import com.weldaza.fma.core.data.remote.model.ClassInstanceModuleData
import com.weldaza.fma.core.data.remote.model.HomeLocation
import com.weldaza.fma.core.data.remote.model.HomeModuleData
import com.weldaza.fma.core.data.remote.model.Waitlisting
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import com.weldaza.fma.feature.home.presentation.EnrollmentState
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import mapping.toCancellationState
import mapping.toVisitState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class HomeModuleMapperTest {

    /**
     * A class at 18:30 in Paris lasting 45 minutes, with no waitlisting, status or livestream
     * flags set; each test changes it with copy.
     */
    private val aClass = ClassInstanceModuleData(
        classInstanceId = 5, date = "2024-03-01", startTime = "18:30:00", durationInMinutes = 45,
        location = HomeLocation(siteId = 1, timeZoneId = "Europe/Paris"),
    )

    @Test
    fun timeIsARangeInTheLocationZoneOrOnlyTheDateWhenNotKnown() {
        // The start is read in the location's time zone, and the end is the start plus the
        // 45-minute duration.
        val slot = aClass.toHomeClassEntity().date as ScheduleSlot.DateTimeRange
        assertEquals(ZonedDateTime.of(2024, 3, 1, 18, 30, 0, 0, ZoneId.of("Europe/Paris")), slot.startDateTime)
        assertEquals(slot.startDateTime.plusMinutes(45), slot.endDateTime)
        val tbd = ScheduleSlot.TbdDate(LocalDate.of(2024, 3, 1))
        // Without a start time only the date is known, so the slot is a to-be-decided date.
        assertEquals(tbd, aClass.copy(startTime = null).toHomeClassEntity().date)
        // An appointment starting at 09:00 with a zero duration also gives only the date.
        val appointment = AppointmentInstanceModuleData(2, date = "2024-03-01", startTime = "09:00", durationInMinutes = 0)
        assertEquals(tbd, appointment.toAppointmentInstance().date)
    }

    @Test
    fun classBookabilityAndLivestreamFormat() {
        // Maps the class with the given status string and waitlisting, and returns only its
        // bookability.
        fun status(s: String?, w: Waitlisting? = null) =
            aClass.copy(bookabilityStatus = s, waitlisting = w).toHomeClassEntity().bookabilityStatus
        // "Waitlisted" keeps the waitlisting counts when there are any; without them the class
        // counts as full, and with no status it is bookable.
        assertEquals(BookabilityStatus.Waitlisted(8, 2), status("Waitlisted", Waitlisting(8, 2)))
        assertEquals(BookabilityStatus.Full, status("Waitlisted"))
        assertEquals(BookabilityStatus.Restricted, status("Restricted"))
        assertEquals(BookabilityStatus.Bookable, status(null))
        // A Mindbody livestream carries its meeting link; another livestream gets an empty link;
        // otherwise the class is in person.
        assertEquals(
            BookingStatus.BookedStatus("https://meet/5"),
            aClass.copy(isMindbodyLivestream = true, livestreamMeetingLink = "https://meet/5").toHomeClassEntity().contentFormat,
        )
        assertEquals(BookingStatus.OtherLivestream(""), aClass.copy(isOtherLivestream = true).toHomeClassEntity().contentFormat)
        assertEquals(BookingStatus.InPerson, aClass.toHomeClassEntity().contentFormat)
    }

    @Test
    fun missingRequiredFieldsThrow() {
        // Each case must throw IllegalStateException: a missing id, a date that is not ISO, a
        // start time like "6pm", or a visit without the data it needs. This includes a waitlisted
        // visit whose class has no waitlisting.
        listOf(
            { aClass.copy(classInstanceId = null).toHomeClassEntity() },
            { aClass.copy(date = "01/03/2024", startTime = null).toHomeClassEntity() },
            { aClass.copy(date = "2024-03-01", startTime = "6pm").toHomeClassEntity() },
            { HomeModuleData.LastClassVisit(visitId = 1).mapHomeModule() },
            { HomeModuleData.NextAppointmentVisit(scheduleInstance = AppointmentInstanceModuleData(2, date = "2024-03-01")).mapHomeModule() },
            { HomeModuleData.NextClassVisit(1, "Waitlisted", null, aClass).mapHomeModule() },
        ).forEach { assertThrows(IllegalStateException::class.java) { it() } }
    }

    @Test
    fun nextClassVisitStatesReachTheOnesTheHomeScreenReads() {
        // Gives the class waitlisting counts 8 and 2, so a waitlisted visit maps without throwing.
        fun visit(enrollment: String, cancel: String? = null) = HomeModuleData.NextClassVisit(
            1, enrollment, cancel, aClass.copy(waitlisting = Waitlisting(8, 2)),
        ).mapHomeModule() as HomeItem.NextClassVisit
        // The home screen reads NotEnrolled as booked and Full as checked in
        assertEquals(EnrollmentState.NotEnrolled, visit("Booked").enrollmentStatus.toVisitState())
        assertEquals(EnrollmentState.Full, visit("SignedIn").enrollmentStatus.toVisitState())
        // A waitlisted visit carries the class's waitlisting counts.
        assertEquals(EnrollmentState.Waitlisted(8, 2), visit("Waitlisted").enrollmentStatus.toVisitState())
        // Each cancellability string maps to its own state.
        assertEquals(VisitCancellationState.EARLY_CANCELLABLE, visit("Booked", "EarlyCancellable").cancellabilityStatus.toCancellationState())
        assertEquals(VisitCancellationState.LATE_CANCELLABLE, visit("Booked", "LateCancellable").cancellabilityStatus.toCancellationState())
        assertEquals(
            VisitCancellationState.CLASS_HAS_STARTED_OR_CANNOT_CANCEL_IN_CONSUMER_MODE,
            visit("Booked", "NotCancellable").cancellabilityStatus.toCancellationState(),
        )
        // When there is no cancellability status, the state is unknown.
        assertEquals(VisitCancellationState.UNKNOWN, visit("Booked").cancellabilityStatus.toCancellationState())
    }
}
