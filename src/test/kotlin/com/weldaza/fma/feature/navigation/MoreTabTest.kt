/*
 * Drives the More tab's real views under Robolectric: the row titles for a guest and for a member,
 * signing in from the tab and signing out, the location info page, and the full-size member card,
 * whose barcode is decoded with ZXing. The helpers build on one another: more opens the tab and
 * waits until the list passes a readiness check, item scrolls one row into view and waits until it
 * is bound, and titles reads every row through item. Each test starts its own StudioServer, and
 * changes to its data are made before the screens that read them are opened.
 */
package com.weldaza.fma.feature.navigation

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.fma.feature.home.HomeScreen
import com.weldaza.fma.feature.home.presentation.PromosPagerActivity
import com.weldaza.fma.feature.home.presentation.PromosPagerActivityArgs
import com.weldaza.fma.feature.navigation.BottomNavigationTest.Companion.openTabs
import com.weldaza.fma.start.StartTest.Companion.launch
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import server.StudioServer
import server.locations

/** The More tab as a user reaches it: the tabs the location picker opens, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
class MoreTabTest {
    /**
     * A new server for each test instance, with its url published before the app reads the
     * "studio.server" property; stop() ends it after each test.
     */
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }

    @After
    fun stop() = server.stop()

    /** Opens the More tab of [tabs] and returns its list once [ready]. */
    private fun more(tabs: Activity, ready: (RecyclerView) -> Boolean): RecyclerView {
        val bar = tabs.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Selecting an item before the menu is filled would find no item with that id, so the test
        // waits for the menu first.
        settle { bar.menu.size() > 0 }
        bar.selectedItemId = R.id.more_nav
        // The list view may not exist yet, so a null result from findViewById counts as not ready,
        // just as a false from ready does.
        settle { tabs.findViewById<RecyclerView>(R.id.moreRecyclerView)?.let(ready) == true }
        return tabs.findViewById(R.id.moreRecyclerView)
    }

    /** The row at [position], scrolled into view. */
    private fun item(list: RecyclerView, position: Int): View {
        // RecyclerView only creates view holders for rows that are laid out, so
        // findViewHolderForAdapterPosition stays null until the scroll has been processed.
        list.scrollToPosition(position)
        settle { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * A row's title is the row itself when it is a TextView, or else its R.id.title child; a row
     * with neither gives null, such as the guest's sign-in row at position 1.
     */
    private fun titles(list: RecyclerView) = (0 until list.adapter!!.itemCount)
        .map { item(list, it).let { row -> row as? TextView ?: row.findViewById<TextView?>(R.id.title) }?.text?.toString() }

    @Test
    fun aMemberSignedInFromTheMoreTabSeesTheirCheckInIdAndConfirmsSigningOut() {
        // The guest list has 7 rows, with the sign-in row untitled at index 1; once signed in,
        // that row shows the studio name, and Reviews and Sign out are added, making 9 rows.
        val guestTitles = listOf("Buy", null, "Members' corner", "Perkville", "Location info", "Notifications", "Settings")
        val memberTitles = listOf("Buy", "Reform Fit Alberta Arts", "Members' corner", "Reviews", "Perkville", "Location info", "Notifications", "Settings", "Sign out")
        val guest = more(openTabs()) { it.adapter?.itemCount == guestTitles.size }
        assertEquals(guestTitles, titles(guest))
        item(guest, 1).findViewById<View>(R.id.moreSignInButton).performClick()
        // nextStartedActivity takes the started intent off the application's queue, so it is read
        // exactly once here.
        val signIn = shadowOf(guest.context.applicationContext as android.app.Application).nextStartedActivity
        assertEquals(AuthenticationActivity.StartMode.LOGIN, AuthenticationArgs.fromBundle(signIn.extras!!).launchMode)

        ShadowChoreographer.setPaused(true) // the sign-in screen's spinner would keep the looper busy
        val auth = open(signIn)
        // The authentication screen first shows a link; clicking it brings up the form that holds
        // the username and password fields and signInButton.
        settle { auth.findViewById<View>(R.id.signInLink) != null }
        auth.findViewById<View>(R.id.signInLink).performClick()
        settle { auth.findViewById<View>(R.id.signInButton) != null }
        auth.findViewById<TextView>(R.id.usernameEditText).text = "jane.doe@example.com"
        auth.findViewById<TextView>(R.id.passwordEditText).text = "Reform2024!"
        auth.findViewById<View>(R.id.signInButton).performClick()
        // The screen finishing is the signal that sign-in has completed.
        settle { auth.isFinishing }

        // the next start opens the tabs; the member's card shows the check-in id of their client record at the studio
        val tabs = open(launch())
        // The list is only ready once the signed-in header is shown and all 9 member rows are
        // present, because the guest rows can appear first.
        val member = more(tabs) { tabs.findViewById<View>(R.id.loggedInContainer).isShown && it.adapter?.itemCount == memberTitles.size }
        assertEquals("Jane Doe", tabs.findViewById<TextView>(R.id.moreUserName).text.toString())
        assertEquals("ID: AA200342", tabs.findViewById<TextView>(R.id.moreClientCheckInId).text.toString())
        assertEquals(memberTitles, titles(member))
        item(member, memberTitles.indexOf("Members' corner")).performClick() // a What's hot group opens its promos
        // The click on the group row starts PromosPagerActivity, and its arguments carry the
        // group's name.
        val promos = shadowOf(tabs.application).nextStartedActivity
        assertEquals(PromosPagerActivity::class.java.name, promos.component?.className)
        assertEquals("Members' corner", PromosPagerActivityArgs.fromBundle(promos.extras!!).promoGroup.name)
        // Row 1 is the member card; the test only waits until its barcode image has been drawn.
        val card = item(member, 1).findViewById<ImageView>(R.id.memberCardBarcode)
        settle { card.drawable != null }

        item(member, memberTitles.indexOf("Sign out")).performClick()
        // The confirmation is the latest AlertDialog; sign-out happens only through its positive
        // button.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(tabs.getString(R.string.sign_out_confirmation_message), confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The same RecyclerView goes back to the 7 guest rows and the header hides.
        settle { !tabs.findViewById<View>(R.id.loggedInContainer).isShown && member.adapter!!.itemCount == guestTitles.size }
        assertEquals(guestTitles, titles(member))
    }

    @Test
    @Config(qualifiers = "h1600dp") // the whole list shows
    fun locationInfoShowsTheStudiosContactsAndHours() {
        // HomeScreen drives the same server's app; its more call is given the title of the row to
        // open.
        val home = HomeScreen(server).apply { open() }
        home.more("Location info")
        // Returns null when the view is not in the tabs activity.
        fun text(id: Int) = home.tabs.findViewById<TextView>(id)?.text?.toString()
        // The opening hours fill in after the other fields, so the test waits for them before
        // reading anything.
        settle { !text(R.id.location_hours).isNullOrEmpty() }
        // Name, address, phone, email and website, compared in this order.
        assertEquals(listOf("Reform Fit Alberta Arts", "2019 NE Alberta Street", "+1 503 555 0177", "alberta@reformfit.example", "https://reformfit.example/alberta"),
            listOf(R.id.location_name, R.id.location_address, R.id.location_phone, R.id.location_email, R.id.location_website).map(::text))
        // The hours text holds one line per day, Monday through Sunday, so lines() splits it into
        // the seven entries.
        assertEquals(listOf("Monday: 7:00 AM - 8:00 PM", "Tuesday: 7:00 AM - 8:00 PM", "Wednesday: 7:00 AM - 8:00 PM", "Thursday: 7:00 AM - 8:00 PM",
            "Friday: 7:00 AM - 6:00 PM", "Saturday: 9:00 AM - 1:00 PM", "Sunday: 9:00 AM - 1:00 PM"), text(R.id.location_hours)!!.lines())
    }

    @Test
    fun theMemberCardOpensFullSizeWithTheCheckInIdsBarcodeInTheSitesFormat() {
        // The barcode type is set on location 1202 before the app loads, and the decoded format
        // must then be CODE_128.
        server.data.locations.first { it.id == 1202 }.settings.addProperty("barcodeType", "code128")
        val home = HomeScreen(server).apply { open() }
        home.more("Reform Fit Alberta Arts")
        settle { (home.tabs.findViewById<ImageView>(R.id.barcode)?.drawable as? BitmapDrawable) != null }
        assertEquals("ID: AA200342", home.tabs.findViewById<TextView>(R.id.barcode_check_in_id).text.toString())
        val bitmap = (home.tabs.findViewById<ImageView>(R.id.barcode).drawable as BitmapDrawable).bitmap
        // getPixels fills one ARGB int per pixel, with a row stride equal to the width, as
        // RGBLuminanceSource expects.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // ZXing turns the pixels into luminance, binarizes them and decodes them; decode throws if
        // it finds no barcode, which fails the test.
        val read = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals(BarcodeFormat.CODE_128 to "AA200342", read.barcodeFormat to read.text)
    }
}
