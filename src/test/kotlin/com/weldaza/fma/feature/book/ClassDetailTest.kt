/*
 * Exercises the Book tab's class details under Robolectric, one freshly started server per test
 * instance. Each test seeds the server data (passes, spot layouts, visits, routes), opens the
 * schedule, taps a class row by name through openClass, and then drives the details through
 * helpers that wait with settle: button waits for a label on an enabled, shown button, pick
 * switches the booking account, and dialogMessage reads the showing alert. Results are then
 * checked on the server's visits and passes, not only in the UI. Tests that change the
 * family-accounts flag or the default time zone rely on the @After or a finally block to restore
 * them.
 */
package com.weldaza.fma.feature.book

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weldaza.fma.feature.book.BookTest.Companion.openBook
import com.weldaza.fma.feature.book.BookTest.Companion.rows
import com.weldaza.fma.feature.book.BookTest.Companion.text
import com.weldaza.fma.feature.buy.BuyActivity
import com.weldaza.fma.feature.buy.BuyTest
import com.weldaza.fma.feature.familyaccounts.presentation.UserSelectionActivity
import com.weldaza.fma.model.views.ReservationCellInfo
import com.weldaza.fma.views.fragments.dialogs.MultipleStringItemsFragmentDialog
import com.weldaza.fma.views.fragments.dialogs.RecurringClassesFragmentDialog
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.domain.ClassTypeObject
import com.mindbodyonline.pickaspot.ui.PickASpotFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.Pass
import server.Reply
import server.SpotLayout
import server.StudioServer
import server.approvedPayments
import server.classes
import server.passes
import server.spotLayouts
import server.start
import server.visits
import server.zone

/** Class details opened from the Book tab's schedule: booking, the waitlist, buying to book and cancelling, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class ClassDetailTest {
    /**
     * Account ids used by pass() and visit() to tell the signed-in account's passes and visits
     * from the family member's.
     */
    private companion object {
        const val JANE = "7c0e5a52-4f1e-4b7a-9d43-2b6f1c9e0a11"
        const val SAM = "3b9d2f0e-8c4a-4e5b-a1d7-6f2e9c8b7a22"
    }

    /**
     * JUnit makes a new instance per test, so the server data that a test mutates never reaches
     * another test.
     */
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun stop() {
        // Some tests turn family accounts on themselves; resetting the flag here keeps it off for
        // the next test.
        FirebaseRemoteConfig.getInstance().setDefaults(mapOf("android_family_accounts_enabled" to false))
        server.stop()
    }

    /** A pass of [account] at Alberta Arts, so its classes are covered. */
    private fun pass(account: String = JANE) = server.data.passes.add(Pass(399, account, 52311, "Alberta 5 Pack", 30, sessionsRemaining = 5, totalSessions = 5))

    /**
     * Returns the receiver, so a test can chain openBook().openClass(name) and keep using the
     * activity.
     */
    private fun Activity.openClass(name: String): Activity = apply {
        rows(this).first { it.text(R.id.class_name) == name }.performClick()
        settle { findViewById<TextView>(R.id.classDetailName)?.text?.toString() == name }
    }

    /** The details' primary or secondary button once it shows [label]. */
    private fun Activity.button(id: Int, label: Int): Button {
        // All three conditions must hold at once, because the button can be shown disabled, or
        // with another label, while the details are still loading.
        settle { findViewById<Button>(id)?.let { it.isShown && it.isEnabled && it.text == app.getString(label) } == true }
        return findViewById(id)
    }

    /** Picks the account at [index] of the details' "Booking for" switch (the family's accounts), [name] then shown. */
    private fun Activity.pick(index: Int, name: String) {
        // Opens the booking-for switch, then waits for its list to hold exactly two rows, as these
        // tests' families have two accounts.
        findViewById<View>(R.id.classDetailUser).performClick()
        settle { findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 2 }
        findViewById<RecyclerView>(R.id.recyclerView).getChildAt(index).performClick()
        // Waits for the header to name the picked account, which shows the switch has closed and
        // the details have been rebound.
        settle { findViewById<TextView>(R.id.accountCountText)?.text == app.getString(R.string.booking_for_user, name) }
    }

    /**
     * Null unless the latest dialog is an AlertDialog that is still showing, so a dismissed
     * dialog's message never matches.
     */
    private fun dialogMessage() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * lastOrNull picks the newest matching visit, so a later booking or status change of the same
     * class wins.
     */
    private fun visit(account: String, classId: Long) = server.data.visits.lastOrNull { it.account == account && it.instanceId == classId }

    @Test
    fun aClassOfTheScheduleOpensItsDetails() {
        openBook().openClass("Stretch & Release")
    }

    /**
     * Checks that a class missing on the server leaves the details empty instead of failing.
     */
    @Test
    fun aClassTheStudioNoLongerHasEndsItsLoadWithNothingShown() {
        val tabs = openBook()
        val asked = java.util.concurrent.atomic.AtomicBoolean()
        // Re-routes the class lookup after the schedule has loaded, so the tap asks for a class
        // the server now answers with an empty list.
        server.route("GET", "connect/Classes") { asked.set(true); Reply.ok(emptyList<Any>()) } // gone since the schedule loaded
        rows(tabs).first { it.text(R.id.class_name) == "Stretch & Release" }.performClick()
        // The flag confirms the request reached the server before any waiting on the UI begins.
        settle { asked.get() }
        val until = android.os.SystemClock.uptimeMillis() + 1_000 // the answer is handled meanwhile
        // Keeps idling for at least a second of uptime after the request, so the empty answer has
        // been handled before the loading view and the name are checked.
        settle { android.os.SystemClock.uptimeMillis() >= until && tabs.findViewById<View>(R.id.classDetailLoading)?.visibility == View.GONE }
        assertEquals("", tabs.findViewById<TextView>(R.id.classDetailName).text.toString())
    }

    @Test
    fun bookingTakesAPlaceAndTheVisitLandsInHerVisits() {
        pass()
        val tabs = openBook().openClass("Stretch & Release")
        tabs.button(R.id.classDetailPrimaryButton, R.string.action_book).performClick()
        settle { dialogMessage() == app.getString(R.string.booking_success, "Stretch & Release") }
        assertEquals("Booked", visit(JANE, 7004)?.status)
        // One booking takes one session from the five-session pass.
        assertEquals(4, server.data.passes.last().sessionsRemaining)
        // back on the schedule, the class shows her booked
        settle { rows(tabs).firstOrNull { it.text(R.id.class_name) == "Stretch & Release" }?.findViewById<android.view.View>(R.id.user_status_icon)?.contentDescription == app.getString(R.string.booked) }
    }

    @Test
    fun theSpotPickedForAClassShowsOnceItIsBooked() {
        pass()
        // With spot "1" taken, only "2" and "3" are offered, which is why the list waits for two
        // rows.
        server.data.spotLayouts += SpotLayout(7004, listOf("1", "2", "3"), taken = listOf("1"))
        val tabs = openBook().openClass("Stretch & Release") as FragmentActivity
        tabs.button(R.id.classDetailPrimaryButton, R.string.action_book_your_spot).performClick()
        // The picker lives as a child fragment, so each top-level fragment's child manager is
        // searched.
        val spots = { tabs.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<PickASpotFragment>().firstOrNull()?.view as? ListView }
        settle { spots()?.adapter?.count == 2 } // the free spots
        // Position 1 of the two free spots is spot 3.
        spots()!!.performItemClick(null, 1, 1) // Spot 3
        // Also waits for the schedule rows, so the openClass that follows can find the class
        // again.
        settle { dialogMessage() == app.getString(R.string.booking_success, "Stretch & Release") && rows(tabs).isNotEmpty() } // back on the schedule
        tabs.openClass("Stretch & Release")
        settle { tabs.findViewById<TextView>(R.id.spotName)?.let { it.isShown && it.text == app.getString(R.string.label_spot_number, "3") } == true }
        assertEquals("Booked", visit(JANE, 7004)?.status)
    }

    @Test
    fun signingUpForBothDaysOfTheScheduleUntilADayWithAClassBooksEachInTheStudiosZone() {
        val deviceZone = java.util.TimeZone.getDefault()
        // Switched for the whole test and restored in finally, so expectations built with the
        // default zone and locale match what the app formats.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC")) // the device is hours ahead of the studio's Pacific time
        try {
            pass()
            val tabs = openBook().openClass("Stretch & Release") as FragmentActivity
            tabs.button(R.id.classDetailSecondaryButton, R.string.action_book_multiple).performClick()
            val list = { tabs.findViewById<ListView>(R.id.class_reservation_list) }
            // Row 4 of the reservation list shows how many classes will be booked; it starts at
            // "1", the opened class only.
            settle { (list()?.adapter?.getItem(4) as? ReservationCellInfo)?.text == "1" }
            // The class's start in the studio's zone, so day is the studio's calendar date, not
            // the device's date.
            val start = server.data.start(server.data.classes.first { it.id == 7004L })
            val day = start.toLocalDate()
            // Row 3 opens the range picker.
            list().performItemClick(null, 3, 3) // until: the range picker
            var picker: MaterialDatePicker<*>? = null
            // Waits until the picker's view exists, then keeps the picker so its dialog can be
            // searched.
            settle { tabs.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().firstOrNull()?.view?.also { picker = tabs.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().first() } != null }
            for (d in listOf(day, day.plusDays(14))) { // the class's day to two weeks on, a day of the class
                // The picker's day cells hold UTC-midnight epoch millis, so each day is converted
                // the same way to find its cell.
                val millis = d.atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli()
                settle { grids(picker!!.dialog!!.window!!.decorView).any { g -> (0 until g.count).any { g.adapter.getItem(it) == millis } } }
                val grid = grids(picker!!.dialog!!.window!!.decorView).first { g -> (0 until g.count).any { g.adapter.getItem(it) == millis } }
                val at = (0 until grid.count).first { grid.adapter.getItem(it) == millis }
                // getChildAt counts only visible children, so the adapter position is offset by
                // firstVisiblePosition.
                grid.performItemClick(grid.getChildAt(at - grid.firstVisiblePosition), at, grid.adapter.getItemId(at))
            }
            picker!!.dialog!!.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
            // From day to day+14 this weekday falls on day, day+7 and day+14, giving 3.
            settle { (list().adapter.getItem(4) as ReservationCellInfo).text == "3" } // this weekday, three weeks running, the last day too
            list().performItemClick(null, 1, 1) // the days: both of the schedule's, the class's checked
            val days = { (tabs.supportFragmentManager.fragments.firstOrNull { it is MultipleStringItemsFragmentDialog } as? MultipleStringItemsFragmentDialog)?.dialog as? AlertDialog }
            settle { days()?.listView?.childCount == 2 }
            // The schedule's two weekdays (the class's day and two days later), ordered Monday
            // first and named in the device's locale, as the days dialog lists them.
            val names = listOf(day, day.plusDays(2)).sortedBy { it.dayOfWeek }.map { it.dayOfWeek.getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.getDefault()) }
            val dayList = days()!!.listView
            assertEquals(names, (0 until dayList.count).map { dayList.adapter.getItem(it) })
            // The index of the weekday that is not the class's own; only the class's weekday
            // starts checked.
            val other = names.indexOfFirst { it != day.dayOfWeek.getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.getDefault()) }
            assertEquals(names.indices.map { it != other }, (0 until dayList.count).map { dayList.isItemChecked(it) })
            // Checking the other weekday adds day+2 and day+9 to the three, giving 5.
            dayList.performItemClick(dayList.getChildAt(other), other, other.toLong())
            days()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            settle { (list().adapter.getItem(4) as ReservationCellInfo).text == "5" }
            tabs.findViewById<Button>(R.id.bookAction).performClick()
            var summary: android.widget.ExpandableListView? = null
            settle { (tabs.supportFragmentManager.fragments.firstOrNull { it is RecurringClassesFragmentDialog } as? RecurringClassesFragmentDialog)?.dialog?.window?.decorView?.let { expandable(it) }?.takeIf { it.childCount > 0 }?.also { summary = it } != null }
            val booked = server.data.visits.filter { it.account == JANE && it.name == "Stretch & Release" && it.status == "Booked" }
            // Offsets from the class's day of every booked visit: both weekdays for three weeks,
            // stopping at day+14.
            assertEquals(listOf(0L, 2L, 7L, 9L, 14L), booked.map { java.time.temporal.ChronoUnit.DAYS.between(day, server.data.start(server.data.classes.first { c -> c.id == it.instanceId }).toLocalDate()) })
            val studio = java.util.TimeZone.getTimeZone(start.zone)
            val at = java.util.Date.from(start.toInstant())
            // The expected text is the start formatted with the studio's zone, while the device is
            // on UTC, so the summary must show the studio's local date and time.
            val expected = java.text.DateFormat.getDateInstance(java.text.DateFormat.FULL).apply { timeZone = studio }.format(at) + " - " +
                java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).apply { timeZone = studio }.format(at)
            assertEquals(expected, summary!!.getChildAt(0).findViewById<TextView>(R.id.classDate).text.toString())
        } finally {
            // Runs even when an assertion fails, so a later test keeps the device's zone.
            java.util.TimeZone.setDefault(deviceZone)
        }
    }

    /**
     * Collects every GridView under v depth-first; the picker shows one grid per month, and a day
     * may sit in any of them.
     */
    private fun grids(v: View): List<android.widget.GridView> =
        if (v is android.widget.GridView) listOf(v) else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { grids(g.getChildAt(it)) } }.orEmpty()

    /**
     * Returns the first ExpandableListView found depth-first, or null when there is none.
     */
    private fun expandable(v: View): android.widget.ExpandableListView? =
        v as? android.widget.ExpandableListView ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { expandable(g.getChildAt(it)) } }

    @Test
    fun aFullClassOffersItsWaitlist() {
        pass()
        val tabs = openBook().openClass("Power Reformer")
        tabs.button(R.id.classDetailPrimaryButton, R.string.class_waitlist_button).performClick()
        // The class is full, so the primary button offers the waitlist and the visit is recorded
        // as Waitlisted rather than Booked.
        settle { visit(JANE, 7005)?.status == "Waitlisted" }
    }

    @Test
    fun withNoPassBookingLeadsToBuyingAndBooksOnceBought() {
        // No pass is added, so pressing Book leads to buying instead of booking.
        server.data.approvedPayments.add(JANE)
        val tabs = openBook().openClass("Stretch & Release")
        tabs.button(R.id.classDetailPrimaryButton, R.string.action_book).performClick()
        var started: Intent? = null
        // Only a BuyActivity started for a result counts; other started activities are skipped.
        settle { shadowOf(tabs).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == BuyActivity::class.java.name }?.also { started = it } != null }
        val buy = started!!
        // The Buy screen carries the class being bought for, the same class as the schedule row.
        assertEquals(7004, (buy.getSerializableExtra("posServicesFragment_ARG_CLASS") as ClassTypeObject).id)
        // Nothing is booked before the purchase.
        assertEquals(null, visit(JANE, 7004))
        // the class's Buy page offers the studio's class options; one bought, the class is booked on it
        val pricing = open(buy)
        BuyTest.choose(pricing, "5 class pack") { pricing.isFinishing }
        // Robolectric does not deliver results between activities by itself, so the Buy screen's
        // result is handed back to the details by hand.
        shadowOf(tabs).receiveResult(buy, shadowOf(pricing).resultCode, shadowOf(pricing).resultIntent)
        settle { visit(JANE, 7004)?.status == "Booked" }
        // The bought pack is the newest pass, with one of its sessions already used for this
        // class.
        assertEquals(listOf("5 class pack", 4), server.data.passes.last().let { listOf(it.name, it.sessionsRemaining) })
    }

    @Test
    fun aBookingMadeWhileAFamilyMemberIsSelectedLandsOnHisVisits() {
        // Turned off again by the @After.
        FirebaseRemoteConfig.getInstance().setDefaults(mapOf("android_family_accounts_enabled" to true))
        pass(SAM)
        val tabs = openBook().openClass("Reformer Flow") // Jane's booked: no Book button
        val forUser = { tabs.findViewById<TextView>(R.id.accountCountText) }
        // The header says the class is booked for the account holder before the family member is
        // picked.
        settle { forUser().isShown && forUser().text == app.getString(R.string.booked_for_user, "Jane") }
        tabs.pick(1, "Sam")
        tabs.button(R.id.classDetailPrimaryButton, R.string.action_book).performClick()
        settle { visit(SAM, 7001)?.status == "Booked" }
        // The account holder still has a single visit for the class, so the booking was made only
        // for the picked member.
        assertEquals(1, server.data.visits.count { it.account == JANE && it.instanceId == 7001L })
    }

    @Test
    fun pickingAnotherUserWithoutAPassLeadsToBuyingForThem() {
        FirebaseRemoteConfig.getInstance().setDefaults(mapOf("android_family_accounts_enabled" to true))
        pass(SAM) // Sam's covers the class, Jane has none
        val tabs = openBook().openClass("Stretch & Release")
        tabs.pick(1, "Sam")
        // Only waits for Book to show while the family member, who holds the pass, is picked.
        tabs.button(R.id.classDetailPrimaryButton, R.string.action_book) // with his pass
        tabs.pick(0, "Jane") // Book stays off until her payment status is in
        // Pressing Book for the account holder, who holds no pass, starts buying instead.
        tabs.button(R.id.classDetailPrimaryButton, R.string.action_book).performClick()
        settle { shadowOf(tabs).nextStartedActivityForResult?.intent?.component?.className == BuyActivity::class.java.name }
        assertEquals(null, visit(JANE, 7004))
    }

    @Test
    fun aBookedClassCancelsEarlyOrLateByTheStudiosWindowAsOnHome() {
        server.data.visits.first { it.id == 9001L }.day = 3 // well before the studio's 24-hour window
        // The second class starts in two hours in its location's zone, inside the 24-hour window,
        // so cancelling it is late.
        server.data.visits.first { it.id == 9003L }.let { it.startAt(java.time.ZonedDateTime.now().plusHours(2), server.data.zone(it)) }
        val tabs = openBook()
        // Each entry pairs a class with its expected confirmation message and the status the
        // server must then record.
        for ((name, message, status) in listOf(
            Triple("Reformer Flow", R.string.cancel_class_confirmation_message, "Cancelled"),
            Triple("Barre Burn", R.string.class_late_cancel_message, "LateCancelled"),
        )) {
            tabs.openClass(name).button(R.id.classDetailSecondaryButton, R.string.class_cancel_button).performClick()
            settle { dialogMessage() == app.getString(message) }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Also waits for the schedule rows, so the next iteration's openClass can find its
            // class.
            settle { server.data.visits.first { it.account == JANE && it.name == name }.status == status && rows(tabs).isNotEmpty() }
        }
    }
}
