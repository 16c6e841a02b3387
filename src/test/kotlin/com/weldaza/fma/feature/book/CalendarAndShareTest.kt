/*
 * Drives the Book tab's class details end to end under Robolectric: each test opens the schedule
 * with BookTest's openBook, taps the row whose class name matches, and waits with settle until the
 * details show that name. The calendar tests first grant calendar permissions and register
 * DeviceCalendar under the CalendarContract authority, so every event the app inserts lands in its
 * events list to be asserted. The server runs per test instance and is stopped in the @After,
 * which also turns the family-accounts default back off after the @Before turned it on. Sharing is
 * checked from the intent Robolectric records as the next started activity.
 */
package com.weldaza.fma.feature.book

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weldaza.fma.feature.book.BookTest.Companion.openBook
import com.weldaza.fma.feature.book.BookTest.Companion.rows
import com.weldaza.fma.feature.book.BookTest.Companion.text
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.Pass
import server.passes
import server.StudioServer

/** Class details' add to calendar and share, from the Book tab, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class CalendarAndShareTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own freshly started server,
     * and its URL is in the system property before any activity is opened.
     */
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Jane has a family (Sam), so her class goes into the calendar under her name. */
    @Before
    fun family() = FirebaseRemoteConfig.getInstance().setDefaults(mapOf("android_family_accounts_enabled" to true))

    @After
    fun stop() {
        // Undoes the flag set by family(), so a later test in the same process starts with family
        // accounts off.
        FirebaseRemoteConfig.getInstance().setDefaults(mapOf("android_family_accounts_enabled" to false))
        server.stop()
    }

    @Test
    fun herBookedClassGoesIntoHerCalendar() {
        // Set up before the class is opened, so the permission checks and provider lookups made by
        // Add to calendar already find them.
        val calendar = deviceCalendar()
        val tabs = openClass("Reformer Flow")
        // Add to calendar only appears once the details have loaded, so the click waits for it.
        settle { tabs.findViewById<View>(R.id.classDetailAddToCalendar).visibility == View.VISIBLE }
        tabs.findViewById<View>(R.id.classDetailAddToCalendar).performClick()
        settle { calendar.events.isNotEmpty() }
        // The title is the class name, " - ", then the account holder's full name.
        assertEquals(listOf("Reformer Flow - Jane Doe"), calendar.events.map { it.getAsString(CalendarContract.Events.TITLE) })
        // 7 is the _ID of the one row DeviceCalendar.query returns, so the event went to the
        // calendar the provider listed.
        assertEquals(7L, calendar.events.single().getAsLong(CalendarContract.Events.CALENDAR_ID))
    }

    @Test
    fun aClassJustBookedGoesIntoHerCalendarFromTheConfirmation() {
        val calendar = deviceCalendar()
        // A five-session pass for the signed-in account, added before the schedule opens, so the
        // class can be booked instead of bought.
        server.data.passes.add(Pass(399, "7c0e5a52-4f1e-4b7a-9d43-2b6f1c9e0a11", 52311, "Alberta 5 Pack", 30, sessionsRemaining = 5, totalSessions = 5))
        val tabs = openClass("Stretch & Release")
        // Waits for the button to be both enabled and labelled Book, since it can show other
        // labels or be disabled while the details load.
        settle { tabs.findViewById<Button>(R.id.classDetailPrimaryButton).let { it.isEnabled && it.text == app.getString(R.string.action_book) } }
        tabs.findViewById<Button>(R.id.classDetailPrimaryButton).performClick()
        // Booking ends in a confirmation dialog; its positive button is what adds the just-booked
        // class to the calendar.
        settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle { calendar.events.isNotEmpty() }
        assertEquals(listOf("Stretch & Release - Jane Doe"), calendar.events.map { it.getAsString(CalendarContract.Events.TITLE) })
    }

    @Test
    fun sharingAClassSendsItsNameAndTime() {
        val tabs = openClass("Reformer Flow")
        // performIdentifierAction runs the Share item's handler without opening any menu.
        tabs.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.share, 0)
        // nextStartedActivity takes the recorded intent off the queue; the action is checked on it
        // directly, so the app must start ACTION_SEND itself, not a chooser wrapped around it.
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        // The date part is matched by .+ because it depends on the day the test runs; the 6:00 PM
        // time is fixed.
        assertEquals(true, sent.getStringExtra(Intent.EXTRA_TEXT)!!.matches(Regex("I booked Reformer Flow at Reform Fit Alberta Arts on .+ at 6:00 PM\\.")))
    }

    /**
     * Returns the same activity, so the caller can look up the details' views in it.
     */
    private fun openClass(name: String): Activity = openBook().also { tabs ->
        rows(tabs).first { it.text(R.id.class_name) == name }.performClick()
        settle { tabs.findViewById<TextView>(R.id.classDetailName)?.text?.toString() == name }
    }

    /** Calendar permissions granted and the device's calendar provider in place. */
    private fun deviceCalendar(): DeviceCalendar {
        // Robolectric's shadow application grants these, so the app's permission checks pass
        // without any prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        // Creates the provider, registers it under CalendarContract.AUTHORITY and returns the
        // instance, so the test reads events from it directly.
        return Robolectric.setupContentProvider(DeviceCalendar::class.java, CalendarContract.AUTHORITY)
    }

    /** The device's calendar provider: one writable calendar (id 7); keeps the events written to it. */
    class DeviceCalendar : ContentProvider() {
        /**
         * Filled only by insert, in call order; nothing removes from it.
         */
        val events = mutableListOf<ContentValues>()
        override fun onCreate() = true
        /**
         * Ignores the URI, projection and selection: every query gets the same single calendar
         * row.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)).apply { addRow(arrayOf<Any>(7L, "Jane")) }
        /**
         * The returned id is the event's place in the list, so the first insert answers with id 1;
         * a null values would throw here.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, events.size + 1L).also { events += values!! }
        override fun getType(uri: Uri): String? = null
        /**
         * Delete and update change nothing and report 0 rows.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
