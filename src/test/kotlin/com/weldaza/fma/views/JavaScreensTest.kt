/*
 * Each test gets its own StudioServer, and its url is passed to the app through the studio.server
 * system property before any screen opens. The inbox helper sets up a push token and a device,
 * opens Notifications through HomeScreen and polls with settle until the list passes the caller's
 * check. Rows are read either from laid-out child views or from the adapter. The Perkville test
 * sends one refused invite and one accepted invite, then checks what the server stored.
 */
package com.weldaza.fma.views

import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import com.weldaza.fma.feature.home.HomeScreen
import com.weldaza.fma.feature.profile.SignOutTest.Companion.givePushToken
import com.weldaza.fma.model.GCMMessage
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.Device
import server.StudioServer
import server.devices
import server.PushMessage
import server.perkvilleInvites
import server.pushMessages

/** The More tab's notifications inbox and the Perkville invite, Jane signed in at Alberta Arts, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class JavaScreensTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val home = HomeScreen(server)

    @After
    fun stop() = server.stop()

    /**
     * Reads only the rows the ListView has laid out, not the adapter, so rows past the screen's
     * height are missing; the tall h1600dp qualifier keeps the few rows here on screen. Rows
     * without the given id, such as a footer, are dropped by mapNotNull.
     */
    private fun texts(list: ListView, id: Int) = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    /** Jane's inbox from the More tab, this device registered at Alberta Arts; its list once [ready]. */
    private fun inbox(ready: (ListView) -> Boolean): ListView {
        givePushToken("device-1")
        server.data.devices += Device("device-1", 1202)
        home.open()
        home.more("Notifications")
        // The ?.let(ready) == true form counts a list that is not yet in the view tree as not
        // ready, instead of throwing.
        settle { home.tabs.findViewById<ListView>(android.R.id.list)?.let(ready) == true }
        return home.tabs.findViewById(android.R.id.list)
    }

    @Test
    fun theInboxListsTheStudiosMessagesToJaneNewestFirst() {
        // Waits for any message row, not a count, because texts() sees only laid-out rows.
        val list = inbox { texts(it, R.id.notification_message).isNotEmpty() }
        // These two messages are not added by this test, so they come from the server's starting
        // data.
        assertEquals(listOf("Sunday classes now start at 9 AM.", "Thanks for riding with us, Jane! Tell us how your class went."),
            texts(list, R.id.notification_message))
        assertEquals(listOf("Reform Fit Alberta Arts", "Reform Fit Alberta Arts"), texts(list, R.id.notification_location))
    }

    @Test
    fun theInboxLoadsTheNextPageAsItsEndShows() {
        // it = 1..11 gives day -4 down to -14. Every added message is therefore older than the two
        // seeded ones, and News 1 is the newest of them, which sets the expected order below.
        server.data.pushMessages += (1..11).map { PushMessage(1202, day = -3 - it, text = "News $it") }
        // 14 = 2 seeded + 11 added messages, plus one more row.
        val list = inbox { it.adapter?.count == 14 } // and the loading footer
        // Reads the adapter rather than child views, so rows below the screen count too. Stopping
        // at index 13 leaves out the last row, which is not a GCMMessage.
        val messages = (0 until 13).map { (list.adapter.getItem(it) as GCMMessage).text }
        assertEquals(listOf("Sunday classes now start at 9 AM.", "Thanks for riding with us, Jane! Tell us how your class went.") + (1..11).map { "News $it" }, messages)
    }

    @Test
    fun aFriendIsInvitedToPerkvilleOnce() {
        home.open()
        home.more("Perkville")
        // Perkville's main screen offers the invite
        val nav = Navigation.findNavController(home.tabs, R.id.nav_host_fragment)
        settle { home.tabs.findViewById<TextView>(R.id.pkv_invite)?.isShown == true }
        home.tabs.findViewById<TextView>(R.id.pkv_invite).performClick()
        settle { home.tabs.findViewById<TextView>(R.id.pkv_points_to_earn)?.isShown == true }
        assertEquals("Invite a friend to Reform Fit Alberta Arts and earn points when they visit.",
            home.tabs.findViewById<TextView>(R.id.pkv_points_to_earn).text.toString())

        fun invite(email: String): AlertDialog {
            home.tabs.findViewById<EditText>(R.id.invite_email).setText(email)
            home.tabs.findViewById<TextView>(R.id.send_email).performClick()
            // Also checks isShowing, because after the first dialog is dismissed, getLatestDialog
            // still returns it until a new one appears.
            settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        val again = invite("sam.doe@example.com")
        assertEquals("sam.doe@example.com is already a member.", again.findViewById<TextView>(android.R.id.message)!!.text.toString())
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val sent = invite("mia.chen@example.com")
        assertEquals("Your invite is on its way.", sent.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Only Mia's invite is stored, under client id 200342, so the refused address left nothing
        // in server data.
        assertEquals(listOf("200342" to "mia.chen@example.com"), server.data.perkvilleInvites.map { it.clientId to it.email })
        sent.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The NavController was taken before the invite screen opened, so it can show that
        // confirming returns to the Perkville main screen.
        settle { nav.currentDestination?.id == R.id.perkvilleMainFragment }
    }
}
