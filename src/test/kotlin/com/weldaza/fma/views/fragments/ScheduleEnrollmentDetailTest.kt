/*
 * A new StudioServer is started for each test. The Book tab is opened at 1201 through BookTest's
 * helpers. The rows helper returns a lookup lambda so settle can poll for a given workshops
 * fragment's list. The enroll helper taps the first workshop and its enroll button, then waits for
 * a dialog with the expected message. The tests then check the server's enrollment list or the
 * fragment the navigation host shows.
 */
package com.weldaza.fma.views.fragments

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.weldaza.fma.feature.book.BookTest.Companion.openBook
import com.weldaza.fma.feature.book.BookTest.Companion.page
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StudioServer
import server.StudioEnrollment
import server.enrollments
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/** The Book tab's workshops, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class ScheduleEnrollmentDetailTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val jane = "7c0e5a52-4f1e-4b7a-9d43-2b6f1c9e0a11"

    @After
    fun stop() = server.stop()

    /** The Book tab's [page] (a [T] list of workshops) of [tabs], opened. */
    private inline fun <reified T : ScheduleEnrollments> rows(tabs: android.app.Activity, page: Int): () -> RecyclerView? {
        val book = page(tabs, page)
        // Needs an exact class match because filterIsInstance also matches subclasses, and
        // ScheduleSingleDayEnrollments is one, since rows<ScheduleSingleDayEnrollments> satisfies
        // the bound. The page is opened once above; only the list lookup repeats on each poll.
        return { book.fragments.filterIsInstance<T>().firstOrNull { it.javaClass == T::class.java }?.view?.findViewById(R.id.list) }
    }

    /** Opens the Workshops tab's workshop at Riverside and taps its enroll button until a dialog answers [answer]. */
    private fun enroll(answer: String) {
        val tabs = openBook(gymId = 1201, classes = 1)
        val rows = rows<ScheduleEnrollments>(tabs, 2) // Workshops
        settle { rows()?.getChildAt(0)?.findViewById<TextView>(R.id.enrollment_name)?.text?.toString() == "Reformer Foundations Workshop" }
        assertEquals("Ana Ruiz", rows()!!.getChildAt(0).findViewById<TextView>(R.id.enrollment_trainer).text.toString())
        rows()!!.getChildAt(0).performClick()
        fun button() = tabs.findViewById<Button>(R.id.class_button)
        settle { button()?.isShown == true && button().text == app.getString(R.string.enrollment_book_workshop) }
        button().performClick()
        // Compares the whole message text, so a refusal and a success are told apart.
        settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text == answer }
    }

    @Test
    fun aWorkshopOfTheBookTabIsEnrolledIn() {
        enroll(app.getString(R.string.enrollment_booked_success, "Reformer Foundations Workshop"))
        // single() also fails if the server holds more or fewer than one enrollment.
        assertEquals(listOf(jane), server.data.enrollments.single().enrolled)
    }

    @Test
    fun enrollingAgainShowsTheStudiosRefusal() {
        // Jane is already enrolled before the app loads, so the server refuses, and its reason
        // appears inside class_signup_error_message.
        server.data.enrollments.single().enrolled += jane
        enroll(app.getString(R.string.class_signup_error_message, "Already enrolled"))
    }

    @Test
    fun theSingleDayWorkshopsTabListsTodaysWorkshopsAndOpensOne() {
        // The number of days from the Los Angeles date to the JVM's local date. Usually 0; for
        // example, with the JVM in UTC at 02:00 on the 2nd, Los Angeles is still on the 1st,
        // giving 1.
        val today = ChronoUnit.DAYS.between(LocalDate.now(ZoneId.of("America/Los_Angeles")), LocalDate.now()).toInt() // the studio's day
        server.data.enrollments += StudioEnrollment(7002, 1201, 6, "Reformer Refresh", day = today, time = "18:00", until = "19:00", capacity = 8)
        val tabs = openBook(gymId = 1201, classes = 1)
        val rows = rows<ScheduleSingleDayEnrollments>(tabs, 3) // the Workshops tab's single-day copy
        settle { rows()?.getChildAt(0)?.findViewById<TextView>(R.id.enrollment_name)?.text?.toString() == "Reformer Refresh" }
        assertEquals(1, rows()!!.adapter!!.itemCount) // not the workshop starting in five days
        rows()!!.getChildAt(0).performClick()
        val host = (tabs as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // Passes once the host's current destination is a ScheduleEnrollmentDetail whose arguments
        // carry id 7002, the workshop added above. The id is a Long.
        settle { (host.childFragmentManager.primaryNavigationFragment as? ScheduleEnrollmentDetail)?.arguments?.let { ScheduleEnrollmentDetailArgs.fromBundle(it).classSchedule.id } == 7002L }
    }
}
