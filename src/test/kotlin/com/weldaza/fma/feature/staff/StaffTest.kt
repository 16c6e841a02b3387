package com.weldaza.fma.feature.staff

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.weldaza.fma.feature.book.BookTest.Companion.openBook
import com.weldaza.fma.feature.book.BookTest.Companion.rows
import com.weldaza.fma.feature.book.BookTest.Companion.text
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StudioServer

/** The instructor's profile, opened from a class's details on the Book tab, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class StaffTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        .also { shadowOf(it).declareActionUnbindable("android.support.customtabs.action.CustomTabsService") } // no browser to warm up

    @After
    fun stop() = server.stop()

    @Test
    fun theInstructorOfAClassOpensHerProfile() {
        val tabs = openBook()
        rows(tabs).first { it.text(R.id.class_name) == "Stretch & Release" }.performClick()
        settle { tabs.findViewById<TextView>(R.id.classDetailStaff)?.text?.toString() == "Leo Park" }
        tabs.findViewById<TextView>(R.id.classDetailStaff).performClick()
        settle { shadowOf(app).peekNextStartedActivity() != null }
        val staff = open(shadowOf(app).nextStartedActivity)
        settle { staff.findViewById<TextView>(R.id.staffBio)?.text?.isNotEmpty() == true }
        assertEquals("Leo teaches classical mat and stretching, with a focus on breath.", staff.findViewById<TextView>(R.id.staffBio).text.toString())
        assertEquals("Leo Park", staff.findViewById<Toolbar>(R.id.toolbar).title)
    }
}
