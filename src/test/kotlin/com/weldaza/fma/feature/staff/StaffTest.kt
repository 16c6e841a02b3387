/*
 * Opens an instructor's profile from a class's details on the Book tab. openInstructorOf opens the
 * class, can write an aged cache entry for the instructor into StaffDao, then clicks the staff
 * name and opens the activity that was started. Each test then settles on the profile's views. The
 * cases are a first load, a cache entry pushed back two days that must give way to the server's
 * bio, and a server listing no staff, which must show the loading error with a retry button.
 */
package com.weldaza.fma.feature.staff

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.weldaza.fma.feature.book.BookTest.Companion.openBook
import com.weldaza.fma.feature.book.BookTest.Companion.rows
import com.weldaza.fma.feature.book.BookTest.Companion.text
import com.weldaza.fma.core.data.cache.StaffDao
import com.weldaza.fma.core.data.cache.entities.ClassCacheEntry
import com.weldaza.fma.start.StartTest.Companion.await
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.Reply
import server.StudioServer

/** The instructor's profile, opened from a class's details on the Book tab, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class StaffTest {
    /**
     * The property is set as the test instance is built, before any screen opens.
     */
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun stop() = server.stop()

    @Test
    fun theInstructorOfAClassOpensHerProfile() {
        val staff = openInstructorOf("Stretch & Release")
        // The bio fills in asynchronously, so the test waits for text before reading it.
        settle { staff.findViewById<TextView>(R.id.staffBio)?.text?.isNotEmpty() == true }
        assertEquals("Leo teaches classical mat and stretching, with a focus on breath.", staff.findViewById<TextView>(R.id.staffBio).text.toString())
        // The toolbar title is the instructor's first and last name.
        assertEquals("Leo Park", staff.findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun aDayOldProfileIsLoadedAgainFromTheStudio() {
        val staff = openInstructorOf("Stretch & Release", cachedBio = "Yesterday's bio")
        settle { staff.findViewById<TextView>(R.id.staffBio)?.text?.isNotEmpty() == true }
        // The server's bio must replace the cached "Yesterday's bio".
        assertEquals("Leo teaches classical mat and stretching, with a focus on breath.", staff.findViewById<TextView>(R.id.staffBio).text.toString())
    }

    @Test
    fun anInstructorTheStudioNoLongerListsShowsTheErrorWithRetry() {
        // This route answers the staff request with an empty list, so the instructor cannot be
        // found.
        server.route("GET", "Users/Staff") { Reply.ok(emptyList<Any>()) }
        val staff = openInstructorOf("Stretch & Release", cachedBio = "Yesterday's bio")
        // The test waits until the error title is actually shown.
        settle { staff.findViewById<TextView>(R.id.titleText)?.isShown == true }
        assertEquals(app.getString(R.string.class_detail_loading_error), staff.findViewById<TextView>(R.id.titleText).text.toString())
        // The button must be visible so that a retry can be offered.
        assertEquals(View.VISIBLE, staff.findViewById<View>(R.id.button).visibility)
    }

    /** Opens the class's details, then its instructor; with [cachedBio], what the app keeps of Leo is a day old by then. */
    private fun openInstructorOf(className: String, cachedBio: String? = null): Activity {
        val tabs = openBook()
        rows(tabs).first { it.text(R.id.class_name) == className }.performClick()
        // The staff name must have loaded before the cache entry is written or the name is
        // clicked.
        settle { tabs.findViewById<TextView>(R.id.classDetailStaff)?.text?.isNotEmpty() == true }
        // The entry's timestamp is moved back 2 × 86,400,000 ms, which is 172,800,000 ms or two
        // days. The entry is written through await so the write finishes before the click.
        cachedBio?.let { bio ->
            await { GlobalContext.get().get<StaffDao>().update(ClassCacheEntry(12, "52311", "Leo", "Park", "", bio, false).apply { timestamp -= 2 * 86_400_000L }) }
        }
        // Robolectric records the started activity instead of launching it.
        tabs.findViewById<TextView>(R.id.classDetailStaff).performClick()
        // peekNextStartedActivity checks for the recorded start without taking it.
        settle { shadowOf(app).peekNextStartedActivity() != null }
        // nextStartedActivity takes the recorded start, and open builds that activity for the
        // test.
        return open(shadowOf(app).nextStartedActivity)
    }
}
