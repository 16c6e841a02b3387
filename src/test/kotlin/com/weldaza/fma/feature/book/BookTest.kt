/*
 * Drives the app under Robolectric from sign-in to the Book tab and checks the schedule's class
 * rows against the data a local StudioServer serves. Each test builds its own server and publishes
 * its url through the studio.server system property before any screen starts, and the After hook
 * stops it. The companion's openBook, page, rows and text are shared with the other book tests.
 * openBook has to run first, because rows and page read views of the activity it returns.
 */
package com.weldaza.fma.feature.book

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.schedule.ScheduleTabsAdapter
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.login.LoginViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.start.StartTest.Companion.await
import com.weldaza.fma.start.StartTest.Companion.launch
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StudioServer

/** The Book tab, started from the launcher signed in, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class BookTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh server and its own data.
     * Building the server in the initializer sets the property before openBook launches anything.
     */
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun stop() = server.stop()

    @Test
    fun theScheduleListsTheStudiosClassesByDayWithHerStatusInEach() {
        val tabs = openBook()
        // rows walks the RecyclerView's children top to bottom, so this asserts the on-screen
        // order and not just which classes are present.
        assertEquals(listOf("Reformer Flow", "Stretch & Release", "Power Reformer", "Mat Pilates", "Barre Burn"), rows(tabs).map { it.text(R.id.class_name) })
        val byName = rows(tabs).associateBy { it.text(R.id.class_name) }
        // The booked state is an icon, so it is checked through its content description rather
        // than through text.
        assertEquals(app.getString(R.string.booked), byName["Reformer Flow"]!!.findViewById<View>(R.id.user_status_icon).contentDescription)
        // For this class the same status view carries text, here the expected "#2", so text()
        // reads it.
        assertEquals("#2", byName["Mat Pilates"]!!.text(R.id.user_status_icon))
        assertEquals("2/10", byName["Stretch & Release"]!!.text(R.id.class_total_booked))
        assertEquals(View.GONE, tabs.findViewById<View>(R.id.scheduleTabs).visibility) // the studio offers classes only
    }

    companion object {
        /** Jane signs in at Alberta Arts (or the location [gymId]), starts the app from the launcher and opens the Book tab: its [classes] shown. */
        fun openBook(gymId: Long = 1202, classes: Int = 5): Activity {
            val koin = GlobalContext.get()
            // The order matters: initialization with the chosen location, then login, then a wait
            // until isAuthenticated is true. Only after that is the app launched, so it starts
            // signed in.
            await { koin.get<InitializeApplicationData>()(InitializeApplicationData.InitializeParams.WithSelectedLocation(gymId)) }
            koin.get<LoginViewModel>().login("jane.doe@example.com", "Reform2024!")
            settle { koin.get<GetUserLoginStatus>().isAuthenticated() }
            val tabs = open(launch())
            // The bottom navigation and its Book item may not exist right after launch. The wait
            // stops the next line from selecting on a null view.
            settle { tabs.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.menu?.findItem(R.id.book_nav) != null }
            tabs.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.book_nav
            // Waits for at least classes rows, not exactly that many. Callers whose schedule
            // differs pass their own count.
            settle { rows(tabs).size >= classes }
            return tabs
        }

        /** Turns the Book tab of [tabs] to its [page] once the studio's tabs hold it; returns the Book screen's fragments. */
        fun page(tabs: Activity, page: Int): FragmentManager {
            val pager = tabs.findViewById<ViewPager2>(R.id.schedulePager)
            // ViewPager2 clamps currentItem to the adapter's item count, so the test first waits
            // until the adapter has a tab at page.
            settle { (pager.adapter as ScheduleTabsAdapter).getTab(page) != null }
            pager.currentItem = page
            // Walks from the nav host fragment to its first child fragment, then to that
            // fragment's child manager. Both !! and first() throw if the Book screen is not the
            // one shown.
            return (tabs as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first().childFragmentManager
        }

        /** The schedule's class rows, top to bottom. */
        fun rows(tabs: Activity): List<View> = tabs.findViewById<RecyclerView>(R.id.list)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.class_name) != null }
        }.orEmpty()

        /**
         * findViewById gives null when no view has that id, so reading .text then throws rather
         * than returning an empty string.
         */
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    }
}
