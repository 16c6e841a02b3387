package com.weldaza.fma.views.fragments

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.weldaza.fma.feature.book.BookTest.Companion.openBook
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
import server.enrollments

/** The Book tab's workshops, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class ScheduleEnrollmentDetailTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }

    @After
    fun stop() = server.stop()

    @Test
    fun aWorkshopOfTheBookTabIsEnrolledIn() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val tabs = openBook(gymId = 1201, classes = 1)
        tabs.findViewById<ViewPager2>(R.id.schedulePager).currentItem = 2 // Workshops
        val book = (tabs as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first()
        fun rows() = book.childFragmentManager.fragments.filterIsInstance<ScheduleEnrollments>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.list)
        settle { rows()?.getChildAt(0)?.findViewById<TextView>(R.id.enrollment_name)?.text?.toString() == "Reformer Foundations Workshop" }
        assertEquals("Ana Ruiz", rows()!!.getChildAt(0).findViewById<TextView>(R.id.enrollment_trainer).text.toString())
        rows()!!.getChildAt(0).performClick()
        fun button() = tabs.findViewById<Button>(R.id.class_button)
        settle { button()?.isShown == true && button().text == app.getString(R.string.enrollment_book_workshop) }
        button().performClick()
        settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.enrollment_booked_success, "Reformer Foundations Workshop") }
        assertEquals(listOf("7c0e5a52-4f1e-4b7a-9d43-2b6f1c9e0a11"), server.data.enrollments.single().enrolled) // Jane
    }
}
