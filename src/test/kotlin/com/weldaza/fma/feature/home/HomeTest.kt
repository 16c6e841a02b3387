package com.weldaza.fma.feature.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.login.LoginViewModel
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.navigation.BottomNavigationTest.Companion.openTabs
import com.weldaza.fma.start.StartTest.Companion.launch
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import java.time.ZonedDateTime
import server.StudioServer
import server.StudioVisit
import server.zone
import server.visits

/** The home tab, started from the launcher, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class HomeTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var tabs: Activity

    @After
    fun stop() = server.stop()

    @Test
    fun theDashboardShowsTheUsersVisitsPromosAndVideosAndRefreshes() {
        openHome()
        settle { "Morning Mobility" in texts() }
        val shown = texts()
        val modules = listOf("Welcome back, Jane!", "Members' corner", "Reformer Flow", "Mat Pilates", "Barre Burn", "Reformer Basics", "Morning Mobility")
        assertEquals(modules, shown.filter { it in modules }.distinct())
        assertEquals("Reform Fit Alberta Arts", (tabs as FragmentActivity).findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)

        // the studio cancelled the class: pulling to refresh shows the waitlisted class as the next visit
        server.data.visits.first { it.id == 9001L }.status = "Cancelled"
        val swipe = tabs.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle { "Reformer Flow" !in texts() && "Morning Mobility" in texts() }
        assertEquals("#2", tabs.findViewById<TextView>(R.id.waitlistPosition).text)

        // the toolbar's studio picker switches home to the other studio, where she has no visits
        tabs.findViewById<View>(R.id.locationPicker).performClick()
        settle { dialogList()?.childCount == 1 }
        dialogList()!!.getChildAt(0).performClick()
        settle { getString(R.string.no_upcoming_visits) in texts() }
        assertEquals("Reform Fit Riverside", tabs.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun aGuestSeesTheStudiosWelcomeAndTheWayToSignIn() {
        tabs = openTabs()
        settle { "Welcome to Reform Fit" in texts() }
        assertTrue(getString(R.string.your_next_visit) !in texts())
        tabs.findViewById<View>(R.id.signInButton).performClick()
        settle { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun checkingInInsideTheWindowAndOutsideItTheAppsMessage() {
        visit(9001).startIn(10)
        openHome()
        settle { primary().text == getString(R.string.class_check_in) }

        visit(9001).startIn(24 * 60) // the studio moved the class to tomorrow
        primary().performClick()
        settle { dialogMessage() == getString(R.string.check_in_error_outside_window) }
        ShadowDialog.getLatestDialog().dismiss()

        visit(9001).startIn(10)
        primary().performClick()
        settle { primary().text == getString(R.string.view_details) }
        assertEquals("SignedIn", visit(9001).status)
        assertTrue(tabs.findViewById<View>(R.id.checkedInIndicator).isShown)
    }

    @Test
    fun cancellingLateOrEarlyAndLeavingTheWaitlistEachWithItsConfirmation() {
        visit(9003).startIn(2 * 60) // inside the studio's 24-hour window: a late cancel
        visit(9001).startIn(2 * 24 * 60)
        visit(9002).startIn(3 * 24 * 60)
        openHome()
        listOf(
            Triple("Barre Burn", R.string.class_late_cancel_message, "LateCancelled"),
            Triple("Reformer Flow", R.string.cancel_class_confirmation_message, "Cancelled"),
            Triple("Mat Pilates", R.string.leave_waitlist_message, "Cancelled"),
        ).forEach { (name, message, status) ->
            settle { tabs.findViewById<TextView>(R.id.nextVisitName)?.text == name }
            tabs.findViewById<View>(R.id.cancelButton).performClick()
            settle { dialogMessage() == getString(message) }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            settle { server.data.visits.first { it.name == name && it.account == jane }.status == status }
        }
        settle { tabs.findViewById<TextView>(R.id.nextVisitName)?.text == "Reform Fit Alberta Arts" }
    }

    private val jane = "7c0e5a52-4f1e-4b7a-9d43-2b6f1c9e0a11"

    private fun visit(id: Long) = server.data.visits.first { it.id == id }

    /** Moves the visit to start [minutes] from now. */
    private fun StudioVisit.startIn(minutes: Long) = startAt(ZonedDateTime.now().plusMinutes(minutes), server.data.zone(this))

    private fun primary() = tabs.findViewById<TextView>(R.id.primaryButton)

    private fun dialogMessage() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun getString(id: Int) = app.getString(id)

    /** Jane signs in at the first studio (as the location picker and the sign-in screen do), then starts the app from the launcher: it opens at home. */
    private fun openHome() {
        val koin = GlobalContext.get()
        val init = CoroutineScope(Dispatchers.IO).async { koin.get<InitializeApplicationData>()(InitializeApplicationData.InitializeParams.WithSelectedLocation(1202)) }
        settle { init.isCompleted }
        GlobalContext.get().get<LoginViewModel>().login("jane.doe@example.com", "Reform2024!")
        settle { GlobalContext.get().get<GetUserLoginStatus>().isAuthenticated() }
        tabs = open(launch())
        settle { "Welcome back, Jane!" in texts() }
    }

    private fun dialogList(): RecyclerView? = (tabs as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().firstOrNull()
        ?.dialog?.findViewById(R.id.list)

    /** The texts the home tab shows, top to bottom. */
    private fun texts(view: View? = tabs.findViewById(R.id.contentLayout)): List<String> = when {
        view == null || !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
