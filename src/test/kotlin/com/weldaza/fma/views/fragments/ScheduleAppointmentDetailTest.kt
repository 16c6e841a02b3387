/*
 * Checks an appointment's screen under Robolectric against a freshly started server per test. The
 * home tests run inside with(home), using HomeScreen's visit, primary, open and getString: they
 * move a visit's start, tap View details, and open the screen from the intent home recorded. The
 * Book tab tests go through bookFirstSlot, which turns to the Appointments page, taps the first
 * slot, presses Book and waits for a dialog with the expected message. The device zone is captured
 * at construction and restored in the @After, because one test changes it.
 */
package com.weldaza.fma.views.fragments

import android.app.Activity
import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.book.BookTest.Companion.openBook
import com.weldaza.fma.feature.book.BookTest.Companion.page
import com.weldaza.fma.feature.home.HomeScreen
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import dateformat.DateFormats
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.AppointmentSlot
import server.StudioServer
import server.appointmentSlots
import server.end
import server.start
import server.visits

/** An appointment's screen, opened from the Book tab's appointments and from home's next visit, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class ScheduleAppointmentDetailTest {
    /**
     * A new test instance, and so a new server, per test.
     */
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    /**
     * Wraps the same server, so changes made through home's visits are what the server answers.
     */
    private val home = HomeScreen(server)

    private val deviceZone = TimeZone.getDefault()

    @After
    fun stop() {
        // Restored even when the test failed, so later tests keep the device's zone.
        TimeZone.setDefault(deviceZone)
        server.stop()
    }

    @Test
    fun theNextAppointmentIsCancelledLateFromItsScreen() = with(home) {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC")) // a device in UTC, the studio on Pacific time
        visit(9004).startIn(60) // before the class, inside the cancellation window
        open()
        // View details only appears once home has loaded the next visit.
        settle { primary()?.text == getString(R.string.view_details) }
        primary()!!.performClick()
        settle { shadowOf(app).peekNextStartedActivity() != null }
        val screen = open(shadowOf(app).nextStartedActivity)
        val button = screen.findViewById<Button>(R.id.appointment_button)
        // Waits for the screen to load the appointment and offer Cancel before its fields are
        // checked.
        settle { button.isShown && button.text == getString(R.string.appointment_cancel) }
        assertEquals("Private reformer session", screen.findViewById<TextView>(R.id.appointment_name).text.toString())
        // the booked times of day at the studio, as home and the Book tab show them
        assertEquals(listOf(server.data.start(visit(9004)), server.data.end(visit(9004))).joinToString(" - ") { DateFormats.timeFormatter.format(it) },
            screen.findViewById<TextView>(R.id.appointment_date).text.toString().substringAfterLast(", "))

        button.performClick()
        // Inside the window the warning is the late-cancel one, naming the appointment.
        settle { dialog()?.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.appointment_late_cancel_warning_msg, "Private reformer session") }
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle { dialog()?.findViewById<TextView>(android.R.id.message)?.text == getString(R.string.dialog_appointment_has_been_canceled_message) }
        // The server records the cancellation as late.
        assertEquals("LateCancelled", visit(9004).status)
    }

    @Test
    fun anAppointmentTheStudioNoLongerHasOpensWithAnError() = with(home) {
        visit(9004).startIn(60)
        open()
        settle { primary()?.text == getString(R.string.view_details) }
        primary()!!.performClick()
        settle { shadowOf(app).peekNextStartedActivity() != null }
        // The visit is removed after home has recorded the intent but before the screen opens, so
        // the screen's lookup gets the server's 404.
        server.data.visits.remove(visit(9004)) // cancelled at the front desk meanwhile
        open(shadowOf(app).nextStartedActivity)
        // Any showing AlertDialog counts as the error.
        settle { dialog() != null }
    }

    @Test
    fun aSlotOfTheBookTabsAppointmentsIsBooked() {
        bookFirstSlot(openBook(gymId = 1201, classes = 1))
        val booked = server.data.visits.last()
        // The newest visit is the one just booked; its minutes are computed by the server from the
        // requested start and end, so 60 shows the slot's session length was used.
        assertEquals(listOf("appointment", "Booked", 2, "10:00", 60), listOf(booked.kind, booked.status, booked.day, booked.time, booked.minutes))
    }

    @Test
    fun aSlotWhoseSessionHasNoLengthAnswersTheBookingWithAnError() {
        // Rebuilds every slot with a length of 0, so the bookable items carry no default length
        // for the session type.
        server.data.appointmentSlots.replaceAll { AppointmentSlot(it.gymId, it.programId, it.sessionTypeId, it.name, 0, it.staff, it.day, it.time, it.until) }
        val visits = server.data.visits.size
        val tabs = openBook(gymId = 1201, classes = 1)
        bookFirstSlot(tabs, tabs.getString(R.string.generic_error_message))
        // The failed booking adds no visit.
        assertEquals(visits, server.data.visits.size)
    }

    companion object {
        private fun dialog() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

        /** Books the first slot of the Book tab's appointments in [tabs] (Riverside's), up to the dialog with [answer] (booking confirmed). */
        fun bookFirstSlot(tabs: Activity, answer: String = tabs.getString(R.string.appointment_book_success, "Private reformer session")) {
            // Page 1 of the Book tab is Appointments.
            val book = page(tabs, 1) // Appointments
            fun slots() = book.fragments.filterIsInstance<ScheduleAppointments>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.list)
            // Waits for the first row to name the session and its staff member, so the tap hits
            // the expected slot.
            settle { (slots()?.childCount ?: 0) > 0 && (slots()!!.getChildAt(0) as TextView).text.startsWith("Private reformer session, Ana Ruiz") }
            slots()!!.getChildAt(0).performClick()
            fun button() = tabs.findViewById<Button>(R.id.appointment_button)
            // The booking button is waited for by its label, since the screen loads before it is
            // offered.
            settle { button()?.isShown == true && button().text == tabs.getString(R.string.appointment_book_appointment) }
            button().performClick()
            // By default the expected message is the booking success for the session.
            settle { dialog()?.findViewById<TextView>(android.R.id.message)?.text == answer }
        }
    }
}
