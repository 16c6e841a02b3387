/*
 * Drives the started app through Robolectric against a studio server built for each test instance.
 * Before each test the family-accounts remote-config flag defaults to on, and after it the flag
 * goes back off. HomeScreen.open() signs the account holder in and launches the tabs. switchTo()
 * then picks a family member from the toolbar switch's popup, and settle() or refreshUntil() polls
 * until home reflects the pick. The tests check the switch label and greeting, that the flag hides
 * the switch, that Buy, schedule and a waitlist cancel act for the selected member, and that the
 * selection screen stores its pick.
 */
package com.weldaza.fma.feature.familyaccounts

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.familyaccounts.presentation.UserSelectionActivity
import com.weldaza.fma.feature.home.HomeScreen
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
import org.robolectric.shadows.ShadowDialog
import server.StudioServer

/** Family accounts from the toolbar of the started app: Jane switches to her family member Sam and acts for him. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class FamilyAccountsTest {
    private companion object {
        /**
         * The test passes only when the user id resolved after picking the selection screen's
         * second row equals this value.
         */
        const val SAM = "3b9d2f0e-8c4a-4e5b-a1d7-6f2e9c8b7a22"
    }

    /**
     * The server's url goes into the studio.server system property here, before any test opens the
     * app. JUnit builds a new instance for each test, so each test gets its own server and data.
     */
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val home = HomeScreen(server)

    init {
        // Set in the initializer so the default is in place before any test opens the app; the
        // flag-off test overrides it before calling open().
        flag(true)
    }

    @After
    fun stop() {
        // Puts the default back to off after each test, before the server is stopped.
        flag(false)
        server.stop()
    }

    /**
     * Sets only the default value for the flag key, not a fetched value.
     */
    private fun flag(on: Boolean) = FirebaseRemoteConfig.getInstance().setDefaults(mapOf("android_family_accounts_enabled" to on))

    /**
     * Matches the popup row whose userName equals name exactly, so callers pass full names ("Sam
     * Doe") while the switch itself shows first names. first{} throws if no row matches.
     */
    private fun HomeScreen.switchTo(name: String) {
        val switch = tabs.findViewById<TextView>(R.id.userSwitch)
        settle { switch.isShown }
        switch.performClick()
        // The list lives in the latest popup window Robolectric recorded, not in the activity's
        // view tree, so it is reached through the shadow application.
        val list = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.userList)
        // Waits for both rows, the holder and the one family member, before searching them.
        settle { list.childCount == 2 }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.userName).text == name }.performClick()
    }

    @Test
    fun theToolbarSwitchesBetweenJaneAndHerFamilyMember() = with(home) {
        open()
        val switch = tabs.findViewById<TextView>(R.id.userSwitch)
        // The switch must show the holder's first name before any switch is made.
        settle { switch.isShown && switch.text == "Jane" }
        switchTo("Sam Doe")
        // Both the greeting and the switch label must change; refreshUntil pulls again while they
        // are stale, because home ignores a pull while it is loading.
        refreshUntil { "Welcome back, Sam!" in texts() && switch.text == "Sam" }
        switchTo("Jane Doe")
        refreshUntil { "Welcome back, Jane!" in texts() && switch.text == "Jane" }
    }

    @Test
    fun withTheFlagOffThereIsNoSwitch() = with(home) {
        // Turned off before open() so the app starts with the flag off, overriding the
        // initializer.
        flag(false)
        open()
        // Waits for dashboard content so that GONE below means the switch stays hidden, not that
        // home has not yet loaded.
        settle { "Reformer Flow" in texts() }
        assertEquals(View.GONE, tabs.findViewById<View>(R.id.userSwitch).visibility)
    }

    @Test
    fun homeBuyAndProfileShowTheSelectedFamilyMemberAndActForHim() = with(home) {
        open()
        switchTo("Sam Doe")
        // The greeting alone doesn't prove the next visit card has reloaded, so the member's class
        // there is awaited too.
        refreshUntil { "Welcome back, Sam!" in texts() && tabs.findViewById<TextView>(R.id.nextVisitName)?.text == "Mat Pilates" }
        // Of the classes home can list, only the member's appears, so the visits shown were
        // fetched for him.
        assertEquals(listOf("Mat Pilates"), texts().filter { it in listOf("Reformer Flow", "Mat Pilates", "Barre Burn") }.distinct())
        val nav = tabs.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        nav.selectedItemId = R.id.more_nav // More's Buy item
        // Looked up again on each call because the More list exists only after the tab switch;
        // adapter position 0 is the Buy row.
        val buy = { tabs.findViewById<RecyclerView?>(R.id.moreRecyclerView)?.findViewHolderForAdapterPosition(0) }
        settle { buy() != null }
        buy()!!.itemView.performClick()
        // The buy_for_user text with its %1$s placeholder replaced by the member's first name is
        // searched among all texts shown in the window, not only home's content layout.
        settle { getString(R.string.buy_for_user).replace("%1\$s", "Sam") in shown() }
        nav.selectedItemId = R.id.schedule_nav
        settle { "Sam Doe" in shown() && "Mat Pilates" in shown() }
        // The holder's own class must not appear on the schedule.
        assertEquals(false, "Reformer Flow" in shown())

        // leaving the waitlist from home leaves Sam's, not Jane's
        nav.selectedItemId = R.id.home_nav
        settle { tabs.findViewById<TextView>(R.id.nextVisitName)?.text == "Mat Pilates" }
        tabs.findViewById<View>(R.id.cancelButton).performClick()
        // The leave-waitlist confirmation appears because the member's next visit is waitlisted.
        settle { dialogMessage() == getString(R.string.leave_waitlist_message) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Read straight from the server's data: visit 9020 must become Cancelled while visit 9002
        // keeps its Waitlisted status.
        settle { visit(9020).status == "Cancelled" }
        assertEquals("Waitlisted", visit(9002).status)
    }

    @Test
    fun theSwitchScreenListsTheAccountsAndPickingOneSelectsItAndCloses() = with(home) {
        open()
        // Opens UserSelectionActivity directly, after open() has signed the holder in.
        val screen = open(Intent(app, UserSelectionActivity::class.java))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        settle { list.childCount == 2 }
        assertEquals(getString(R.string.switch_profile), screen.findViewById<Toolbar>(R.id.toolbarLayout).title)
        // Row 1 is the family member, which the SAM check below relies on.
        list.getChildAt(1).performClick()
        // Waits both for the screen to finish and for the selection read back through Koin's
        // GetSelectedIdentityUserId to be the member.
        settle { screen.isFinishing && GlobalContext.get().get<GetSelectedIdentityUserId>().resolveUserId()?.value == SAM }
    }

    /**
     * Unlike HomeScreen.texts, starts from the window's decor view, so texts outside home's
     * content layout, such as other tabs' screens and the toolbar, are included. A subtree that is
     * not shown is skipped whole.
     */
    private fun HomeScreen.shown(view: View = tabs.window.decorView): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }
}
