/*
 * Checks how a class's bookability, sign-in state and format pick the detail screen's button
 * labels, status message and the event a tap sends. The checks cover Fitmetrix booking and the
 * livestream window.
 */
package app.booking.mapper

import app.booking.settings.FitmetrixSettings
import app.booking.ui.ClassDetailEvent
import app.model.AddressEntity
import app.model.BookabilityState
import app.model.BookingStatus
import app.model.ClassEntity
import app.model.LocationEntity
import app.model.RoomSelection
import app.model.ScheduleSlot
import app.model.StaffAssignment
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.reformfittrainingclub.R
import java.time.ZoneId
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class BookingActionsTest {

    /**
     * Builds the same class each time, so only its bookability, format and start time vary from
     * test to test.
     */
    private fun aClass(
        state: BookabilityState,
        format: BookingStatus = BookingStatus.InPerson,
        startsInMinutes: Long = 24 * 60,
    ): ClassEntity {
        // The start is relative to the current clock, so results depend on the offset from now.
        // The default of a day ahead keeps a class far outside the livestream window.
        val start = ZonedDateTime.now().plusMinutes(startsInMinutes)
        return ClassEntity(
            7, 1, 3, 1, "Reformer", "", 10,
            LocationEntity(1, 1, 1, "Studio", AddressEntity("", "", "", "", ""), "", "", ZoneId.of("UTC")),
            ScheduleSlot.DateTimeRange(start, start.plusMinutes(50)), RoomSelection.NoRoom,
            StaffAssignment.PlaceholderAssignment, state, 0, "", format,
        )
    }

    @Test
    fun buttonsAndStatusMessageFollowSignInAndBookability() {
        // The same bookable class gets different labels depending on sign-in, pick-a-spot and
        // whether the user books for a related user.
        val bookable = aClass(BookabilityState.Bookable(3))
        assertEquals(R.string.action_book, bookable.getPrimaryButtonRes(isLoggedIn = false, isPickASpot = false))
        assertEquals(R.string.action_book_your_spot, bookable.getPrimaryButtonRes(true, true))
        assertEquals(R.string.action_book_multiple, bookable.getSecondaryButtonRes(true, false, false))
        // Booking for a related user leaves the secondary button empty.
        assertEquals(R.string.empty_message, bookable.getSecondaryButtonRes(true, false, isRelatedUser = true))
        assertEquals(R.string.class_waitlist_button, aClass(BookabilityState.WaitlistableFree).getPrimaryButtonRes(true, false))
        assertEquals(R.string.class_cancel_button, aClass(BookabilityState.Booked(1, false)).getSecondaryButtonRes(true, false, false))
        assertEquals(R.string.class_cancel_waitlist_button, aClass(BookabilityState.Waitlisted(2, 1)).getSecondaryButtonRes(true, false, false))
        // A paid class that is a livestream with a link shows no primary button. It shows a
        // no-in-app-purchase message instead, while the same state in person still offers booking
        // (next lines).
        val webOnlyStream = aClass(BookabilityState.RequiresPayment(1), BookingStatus.BookedStatus("https://meet/1"))
        assertEquals(R.string.empty_message, webOnlyStream.getPrimaryButtonRes(true, false))
        assertEquals(R.string.live_stream_class_no_iap, webOnlyStream.getLoginStatusMessage(true))
        assertEquals(R.string.action_book, aClass(BookabilityState.RequiresPayment(1)).getPrimaryButtonRes(true, false))
        // A full class gives a status message only to a signed-in user.
        assertEquals(R.string.empty_message, aClass(BookabilityState.Full(0)).getLoginStatusMessage(false))
        assertEquals(R.string.class_signup_button_full, aClass(BookabilityState.Full(0)).getLoginStatusMessage(true))
        assertEquals(R.string.class_has_been_canceled, aClass(BookabilityState.Cancelled).getLoginStatusMessage(true))
        assertEquals(R.string.class_booking_conflict_at_this_time, aClass(BookabilityState.BookedAtThisTime(1)).getLoginStatusMessage(true))
        assertEquals(R.string.class_outside_booking_window, aClass(BookabilityState.OutsideWindow(1)).getLoginStatusMessage(true))
        assertEquals(R.string.class_prereqs_not_met, aClass(BookabilityState.PrereqUnmet(1)).getLoginStatusMessage(true))
        assertEquals(R.string.class_error_online_booking_unavailable, aClass(BookabilityState.CrossRegional(1)).getLoginStatusMessage(true))
        assertEquals(R.string.empty_message, aClass(BookabilityState.Bookable(1)).getLoginStatusMessage(true))
    }

    /**
     * With Fitmetrix enabled, only booking is sent to its web page; waitlisting stays in the app
     * and a booked class gives no event.
     */
    @Test
    fun bookingGoesToFitmetrixWhenEnabled() {
        val bookable = aClass(BookabilityState.Bookable(3))
        val fitmetrix = FitmetrixSettings.Enabled("Book", "https://fm.example/%d/%d/%s")
        val event = bookable.resolveFitmetrixAction(fitmetrix, SubscriberClientId("99"))
        // The template's three placeholders are filled so the link reads 3/7/99, with the
        // subscriber client id 99 in the %s.
        assertEquals("https://fm.example/3/7/99", (event as ClassDetailEvent.Booking.Fitmetrix).data.webUri.toString())
        assertEquals(ClassDetailEvent.Booking.Book(bookable), bookable.resolveFitmetrixAction(FitmetrixSettings.Disabled, SubscriberClientId("99")))
        val waitlist = aClass(BookabilityState.WaitlistableFree)
        assertEquals(ClassDetailEvent.Booking.JoinWaitlist(waitlist), waitlist.resolveFitmetrixAction(fitmetrix, SubscriberClientId("99")))
        assertEquals(ClassDetailEvent.None, aClass(BookabilityState.Booked(1, false)).resolveFitmetrixAction(fitmetrix, SubscriberClientId("99")))
        // A null class also resolves, and gives no event.
        assertEquals(ClassDetailEvent.None, null.resolveFitmetrixAction(fitmetrix, SubscriberClientId("99")))
    }

    /**
     * The class lasts 50 minutes, so the window runs from 60 minutes before start to 50 minutes
     * after it.
     */
    @Test
    fun bookedLivestreamOpensFromAnHourBeforeStartUntilItEnds() {
        val booked = BookabilityState.Booked(1, false)
        val link = BookingStatus.BookedStatus("https://meet/1")
        // Starting in 30 minutes is inside the window, so the event opens the meeting link.
        assertEquals("https://meet/1", (aClass(booked, link, 30).resolveLiveStreamAction() as ClassDetailEvent.Stream.Open).uri.toString())
        // Started 120 minutes ago, the class ended 70 minutes ago, so it is past.
        assertEquals(ClassDetailEvent.Stream.Past, aClass(booked, link, -120).resolveLiveStreamAction())
        // Starting in 120 minutes is before the window, so the stream is not yet available; a
        // blank link is not available either.
        assertEquals(ClassDetailEvent.Stream.Unavailable, aClass(booked, link, 120).resolveLiveStreamAction())
        assertEquals(ClassDetailEvent.Stream.Unavailable, aClass(booked, BookingStatus.BookedStatus(" "), 30).resolveLiveStreamAction())
        // In person, or not booked, gives no stream event at all.
        assertEquals(ClassDetailEvent.None, aClass(booked, startsInMinutes = 30).resolveLiveStreamAction())
        assertEquals(ClassDetailEvent.None, aClass(BookabilityState.Bookable(1), link, 30).resolveLiveStreamAction())
    }
}
