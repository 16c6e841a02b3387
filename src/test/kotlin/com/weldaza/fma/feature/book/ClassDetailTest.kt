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
import com.weldaza.fma.feature.familyaccounts.presentation.UserSelectionActivity
import com.weldaza.fma.model.views.ReservationCellInfo
import com.weldaza.fma.views.fragments.dialogs.RecurringClassesFragmentDialog
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.domain.ClassTypeObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.Pass
import server.StudioServer
import server.classes
import server.passes
import server.start
import server.visits
import server.zone

/** Class details opened from the Book tab's schedule: booking, the waitlist, buying to book and cancelling, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class ClassDetailTest {
    private companion object {
        const val JANE = "7c0e5a52-4f1e-4b7a-9d43-2b6f1c9e0a11"
        const val SAM = "3b9d2f0e-8c4a-4e5b-a1d7-6f2e9c8b7a22"
    }

    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun stop() {
        FirebaseRemoteConfig.getInstance().setDefaults(mapOf("android_family_accounts_enabled" to false))
        server.stop()
    }

    /** A pass of [account] at Alberta Arts, so its classes are covered. */
    private fun pass(account: String = JANE) = server.data.passes.add(Pass(399, account, 52311, "Alberta 5 Pack", 30, sessionsRemaining = 5, totalSessions = 5))

    private fun Activity.openClass(name: String): Activity = apply {
        rows(this).first { it.text(R.id.class_name) == name }.performClick()
        settle { findViewById<TextView>(R.id.classDetailName)?.text?.toString() == name }
    }

    /** The details' primary or secondary button once it shows [label]. */
    private fun Activity.button(id: Int, label: Int): Button {
        settle { findViewById<Button>(id)?.let { it.isShown && it.isEnabled && it.text == app.getString(label) } == true }
        return findViewById(id)
    }

    /** Picks the account at [index] of the details' "Booking for" switch (the family's accounts), [name] then shown. */
    private fun Activity.pick(index: Int, name: String) {
        findViewById<View>(R.id.classDetailUser).performClick()
        settle { findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 2 }
        findViewById<RecyclerView>(R.id.recyclerView).getChildAt(index).performClick()
        settle { findViewById<TextView>(R.id.accountCountText)?.text == app.getString(R.string.booking_for_user, name) }
    }

    private fun dialogMessage() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun visit(account: String, classId: Long) = server.data.visits.lastOrNull { it.account == account && it.instanceId == classId }

    @Test
    fun aClassOfTheScheduleOpensItsDetails() {
        openBook().openClass("Stretch & Release")
    }

    @Test
    fun bookingTakesAPlaceAndTheVisitLandsInHerVisits() {
        pass()
        val tabs = openBook().openClass("Stretch & Release")
        tabs.button(R.id.classDetailPrimaryButton, R.string.action_book).performClick()
        settle { dialogMessage() == app.getString(R.string.booking_success, "Stretch & Release") }
        assertEquals("Booked", visit(JANE, 7004)?.status)
        assertEquals(4, server.data.passes.last().sessionsRemaining)
        // back on the schedule, the class shows her booked
        settle { rows(tabs).firstOrNull { it.text(R.id.class_name) == "Stretch & Release" }?.findViewById<android.view.View>(R.id.user_status_icon)?.contentDescription == app.getString(R.string.booked) }
    }

    @Test
    fun signingUpUntilALaterDayBooksEachClassOfTheScheduleOnThatWeekday() {
        pass()
        val tabs = openBook().openClass("Stretch & Release") as FragmentActivity
        tabs.button(R.id.classDetailSecondaryButton, R.string.action_book_multiple).performClick()
        val list = { tabs.findViewById<ListView>(R.id.class_reservation_list) }
        settle { (list()?.adapter?.getItem(4) as? ReservationCellInfo)?.text == "1" }
        val day = server.data.start(server.data.classes.first { it.id == 7004L }).toLocalDate()
        list().performItemClick(null, 3, 3) // until: the range picker
        var picker: MaterialDatePicker<*>? = null
        settle { tabs.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().firstOrNull()?.view?.also { picker = tabs.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().first() } != null }
        for (d in listOf(day, day.plusDays(20))) { // the class's day to three weeks on less a day
            val millis = d.atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli()
            settle { grids(picker!!.dialog!!.window!!.decorView).any { g -> (0 until g.count).any { g.adapter.getItem(it) == millis } } }
            val grid = grids(picker!!.dialog!!.window!!.decorView).first { g -> (0 until g.count).any { g.adapter.getItem(it) == millis } }
            val at = (0 until grid.count).first { grid.adapter.getItem(it) == millis }
            grid.performItemClick(grid.getChildAt(at - grid.firstVisiblePosition), at, grid.adapter.getItemId(at))
        }
        picker!!.dialog!!.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        settle { (list().adapter.getItem(4) as ReservationCellInfo).text == "3" } // this weekday, three weeks running
        tabs.findViewById<Button>(R.id.bookAction).performClick()
        settle { tabs.supportFragmentManager.fragments.any { it is RecurringClassesFragmentDialog } }
        val booked = server.data.visits.filter { it.account == JANE && it.name == "Stretch & Release" && it.status == "Booked" }
        assertEquals(listOf(0L, 7L, 14L), booked.map { java.time.temporal.ChronoUnit.DAYS.between(day, server.data.start(server.data.classes.first { c -> c.id == it.instanceId }).toLocalDate()) })
    }

    private fun grids(v: View): List<android.widget.GridView> =
        if (v is android.widget.GridView) listOf(v) else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { grids(g.getChildAt(it)) } }.orEmpty()

    @Test
    fun aFullClassOffersItsWaitlist() {
        pass()
        val tabs = openBook().openClass("Power Reformer")
        tabs.button(R.id.classDetailPrimaryButton, R.string.class_waitlist_button).performClick()
        settle { visit(JANE, 7005)?.status == "Waitlisted" }
    }

    @Test
    fun withNoPassBookingLeadsToBuyingAndBooksOnceBought() {
        val tabs = openBook().openClass("Stretch & Release")
        tabs.button(R.id.classDetailPrimaryButton, R.string.action_book).performClick()
        var started: Intent? = null
        settle { shadowOf(tabs).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == BuyActivity::class.java.name }?.also { started = it } != null }
        val buy = started!!
        assertEquals(7004, (buy.getSerializableExtra("posServicesFragment_ARG_CLASS") as ClassTypeObject).id)
        assertEquals(null, visit(JANE, 7004))
        pass() // what the purchase gave her
        shadowOf(tabs).receiveResult(buy, 555, null)
        settle { visit(JANE, 7004)?.status == "Booked" }
    }

    @Test
    fun aBookingMadeWhileAFamilyMemberIsSelectedLandsOnHisVisits() {
        FirebaseRemoteConfig.getInstance().setDefaults(mapOf("android_family_accounts_enabled" to true))
        pass(SAM)
        val tabs = openBook().openClass("Reformer Flow") // Jane's booked: no Book button
        val forUser = { tabs.findViewById<TextView>(R.id.accountCountText) }
        settle { forUser().isShown && forUser().text == app.getString(R.string.booked_for_user, "Jane") }
        tabs.pick(1, "Sam")
        tabs.button(R.id.classDetailPrimaryButton, R.string.action_book).performClick()
        settle { visit(SAM, 7001)?.status == "Booked" }
        assertEquals(1, server.data.visits.count { it.account == JANE && it.instanceId == 7001L })
    }

    @Test
    fun pickingAnotherUserWithoutAPassLeadsToBuyingForThem() {
        FirebaseRemoteConfig.getInstance().setDefaults(mapOf("android_family_accounts_enabled" to true))
        pass(SAM) // Sam's covers the class, Jane has none
        val tabs = openBook().openClass("Stretch & Release")
        tabs.pick(1, "Sam")
        tabs.button(R.id.classDetailPrimaryButton, R.string.action_book) // with his pass
        tabs.pick(0, "Jane") // Book stays off until her payment status is in
        tabs.button(R.id.classDetailPrimaryButton, R.string.action_book).performClick()
        settle { shadowOf(tabs).nextStartedActivityForResult?.intent?.component?.className == BuyActivity::class.java.name }
        assertEquals(null, visit(JANE, 7004))
    }

    @Test
    fun aBookedClassCancelsEarlyOrLateByTheStudiosWindowAsOnHome() {
        server.data.visits.first { it.id == 9001L }.day = 3 // well before the studio's 24-hour window
        server.data.visits.first { it.id == 9003L }.let { it.startAt(java.time.ZonedDateTime.now().plusHours(2), server.data.zone(it)) }
        val tabs = openBook()
        for ((name, message, status) in listOf(
            Triple("Reformer Flow", R.string.cancel_class_confirmation_message, "Cancelled"),
            Triple("Barre Burn", R.string.class_late_cancel_message, "LateCancelled"),
        )) {
            tabs.openClass(name).button(R.id.classDetailSecondaryButton, R.string.class_cancel_button).performClick()
            settle { dialogMessage() == app.getString(message) }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            settle { server.data.visits.first { it.account == JANE && it.name == name }.status == status && rows(tabs).isNotEmpty() }
        }
    }
}
