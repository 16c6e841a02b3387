/*
 * Runs the home tab through Robolectric against a studio server built for each test instance, with
 * HomeScreen signing the account holder in and launching the app. Most tests first reshape the
 * server's visits (start time, status, livestream, review). They then open home, or pull to
 * refresh through refreshUntil because home ignores a pull while loading. The assertions cover the
 * shown texts, the next visit card's action button, confirmation dialogs and the activity started
 * next. Changes go straight into server.data, so the app sees them only on its next load, and
 * status assertions read that same data back.
 */
package com.weldaza.fma.feature.home

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.weldaza.fma.feature.home.presentation.AppointmentDetailsActivity
import com.weldaza.fma.feature.home.presentation.ClassDetailsActivity
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.navigation.BottomNavigationTest.Companion.openTabs
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StudioServer
import server.VisitReview
import server.visits

/** The home tab, started from the launcher, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class HomeTest {
    /**
     * Its url goes into the studio.server property before open() starts the app, so the app
     * reaches this instance; each test instance gets its own server.
     */
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val home = HomeScreen(server)

    @After
    fun stop() = server.stop()

    @Test
    fun theDashboardShowsTheUsersVisitsPromosAndVideosAndRefreshes() = with(home) {
        open()
        // Waits for the last module so the whole dashboard has loaded before its order is checked.
        settle { "Morning Mobility" in texts() }
        val shown = texts()
        val modules = listOf("Welcome back, Jane!", "Members' corner", "Reformer Flow", "Mat Pilates", "Barre Burn", "Reformer Basics", "Morning Mobility")
        // Filtering to the known module texts and dropping repeats checks their top-to-bottom
        // order whatever other texts lie between them.
        assertEquals(modules, shown.filter { it in modules }.distinct())
        settle { tabs.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title == "Reform Fit Alberta Arts" } // the location's own load

        // the studio cancelled the class: pulling to refresh shows the waitlisted class as the next visit
        visit(9001).status = "Cancelled"
        // Waits until the cancelled class is gone and the rest of the dashboard is back, so the
        // next line reads the reloaded next visit card.
        refreshUntil { "Reformer Flow" !in texts() && "Morning Mobility" in texts() }
        // The waitlist position now shown belongs to the waitlisted class that became the next
        // visit.
        assertEquals("#2", tabs.findViewById<TextView>(R.id.waitlistPosition).text)

        // the toolbar's studio picker switches home to the other studio, where she has no visits
        tabs.findViewById<View>(R.id.locationPicker).performClick()
        // The studio picker lists one row, and clicking it switches studio.
        settle { dialogList()?.childCount == 1 }
        dialogList()!!.getChildAt(0).performClick()
        // refreshUntil rather than settle, because home can ignore the switch's reload while it is
        // still loading.
        refreshUntil { getString(R.string.no_upcoming_visits) in texts() }
        settle { tabs.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title == "Reform Fit Riverside" } // the location's own load
        settle { texts().filter { it in listOf("Members' corner", "New here?", "Workshops") } == listOf("New here?", "Workshops") } // What's hot
    }

    @Test
    fun aGuestSeesTheStudiosWelcomeAndTheWayToSignIn() = with(home) {
        // openTabs starts the app without anyone signed in, so home shows the guest view.
        tabs = openTabs()
        settle { "Welcome to Reform Fit" in texts() }
        // A guest gets no next visit section.
        assertTrue(getString(R.string.your_next_visit) !in texts())
        tabs.findViewById<View>(R.id.signInButton).performClick()
        // Waits for the sign-in click to start an activity; nextStartedActivity then takes that
        // intent off the queue.
        settle { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(AuthenticationActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun checkingInInsideTheWindowAndOutsideItTheAppsMessage() = with(home) {
        // Moved before open() so the first load already finds the class inside the check-in
        // window.
        visit(9001).startIn(10)
        open()
        settle { primary()?.text == getString(R.string.class_check_in) }

        // Changed only on the server, without a refresh, so the card still offers check-in while
        // the data no longer allows it.
        visit(9001).startIn(24 * 60) // the studio moved the class to tomorrow
        primary()!!.performClick()
        settle { dialogMessage() == getString(R.string.check_in_error_outside_window) }
        ShadowDialog.getLatestDialog().dismiss()

        visit(9001).startIn(10)
        refreshUntil { primary()?.text == getString(R.string.class_check_in) } // a reload meanwhile showed the class tomorrow
        primary()!!.performClick()
        // A successful check-in turns the button to details and shows the checked-in indicator;
        // the server's record becomes SignedIn.
        settle { primary()?.text == getString(R.string.view_details) && tabs.findViewById<View>(R.id.checkedInIndicator)?.isShown == true }
        assertEquals("SignedIn", visit(9001).status)
    }

    @Test
    fun cancellingLateOrEarlyAndLeavingTheWaitlistEachWithItsConfirmation() = with(home) {
        visit(9003).startIn(2 * 60) // inside the studio's 24-hour window: a late cancel
        // These start times put the classes in the order Barre Burn, Reformer Flow, Mat Pilates,
        // so the loop cancels each one from the card as it becomes the next visit.
        visit(9001).startIn(2 * 24 * 60)
        visit(9002).startIn(3 * 24 * 60)
        open()
        // Each triple holds the next visit's name, the confirmation that visit must show and the
        // status the server must then record.
        listOf(
            Triple("Barre Burn", R.string.class_late_cancel_message, "LateCancelled"),
            Triple("Reformer Flow", R.string.cancel_class_confirmation_message, "Cancelled"),
            Triple("Mat Pilates", R.string.leave_waitlist_message, "Cancelled"),
        ).forEach { (name, message, status) ->
            refreshUntil { tabs.findViewById<TextView>(R.id.nextVisitName)?.text == name }
            tabs.findViewById<View>(R.id.cancelButton).performClick()
            settle { dialogMessage() == getString(message) }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Looked up by name and the holder's account rather than by id.
            settle { server.data.visits.first { it.name == name && it.account == jane }.status == status }
        }
        // With all three cancelled, the card's name view shows the studio's name.
        refreshUntil { tabs.findViewById<TextView>(R.id.nextVisitName)?.text == "Reform Fit Alberta Arts" }
    }

    @Test
    fun joiningALivestreamOpensItsLinkInACustomTab() = with(home) {
        // The link and a start inside the join window are set before open(), so the first load
        // offers the join.
        visit(9001).apply { livestream = "https://live.reformfit.example/7001"; startIn(10) }
        open()
        settle { primary()?.text == getString(R.string.action_join_live_stream) }
        primary()!!.performClick()
        settle { shadowOf(app).peekNextStartedActivity() != null }
        val uri = shadowOf(app).nextStartedActivity.data!!
        // The query is stripped before comparing because the opened link carries a nonce
        // parameter, which is checked on its own below.
        assertEquals("https://live.reformfit.example/7001", uri.buildUpon().clearQuery().build().toString())
        assertTrue(uri.getQueryParameter("nonce")!!.isNotBlank())
    }

    @Test
    fun theNextVisitOpensItsDetailScreen() = with(home) {
        visit(9004).startIn(60) // the appointment comes first
        open()
        /** The detail activity home started, opened: its graph's first screen's arguments. */
        fun opened(type: Class<*>): android.os.Bundle {
            settle { shadowOf(app).peekNextStartedActivity() != null }
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(type.name, intent.component?.className)
            val host = (open(intent) as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            return host.navController.currentBackStackEntry!!.arguments!!
        }
        settle { primary()?.text == getString(R.string.view_details) }
        primary()!!.performClick()
        // Appointment details receive the visit id 9004 and isModal true.
        opened(AppointmentDetailsActivity::class.java).let { assertEquals(listOf(9004L, true), listOf(it.getLong("appointmentVisitId"), it.getBoolean("isModal"))) }

        // Cancelling the appointment makes Reformer Flow the next visit, whose details receive the
        // class instance id 7001 rather than a visit id.
        visit(9004).status = "Cancelled"
        refreshUntil { tabs.findViewById<TextView>(R.id.nextVisitName)?.text == "Reformer Flow" }
        primary()!!.performClick()
        opened(ClassDetailsActivity::class.java).let { assertEquals(listOf(7001L, true), listOf(it.getLong("classInstanceId"), it.getBoolean("isModal"))) }
    }

    @Test
    fun theLastVisitsRatingDialogShowsItsReviewOrThatThereIsNone() = with(home) {
        open()
        // Waits until home has loaded the last visit's review button.
        settle { tabs.findViewById<View>(R.id.reviewButton)?.isShown == true }
        tabs.findViewById<View>(R.id.reviewButton).performClick()
        // With no review on the visit, the dialog says there is none.
        settle { dialogMessage() == getString(R.string.rate_review_none) }
        ShadowDialog.getLatestDialog().dismiss()

        visit(9010).review = VisitReview(302, 5, "Loved the springs.")
        // The review's text appearing on home shows the reload picked it up before the button is
        // clicked again.
        refreshUntil { "Loved the springs." in texts() }
        tabs.findViewById<View>(R.id.reviewButton).performClick()
        // The expected message is rate_review_rating formatted with the rating and the review
        // text.
        settle { dialogMessage() == app.getString(R.string.rate_review_rating, 5, "Loved the springs.") }
    }
}
