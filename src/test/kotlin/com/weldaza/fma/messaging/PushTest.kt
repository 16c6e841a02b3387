/*
 * Covers push and reminder notifications under Robolectric against a StudioServer. Each test signs
 * in with interactors taken from Koin, then calls the app's FCM services, fires AlarmManager
 * alarms or sends the geofence PendingIntent directly. After that it checks the notifications that
 * were posted and the device tokens the server holds. Taps go through start(), which opens the
 * splash with the notification's intent, answers its dialogs and returns the intent of the next
 * screen. The NotificationManager shadow is shared by all helpers, so fire() tells a new
 * notification apart by comparing against a snapshot taken before the alarm.
 */
package com.weldaza.fma.messaging

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.book.BookTest.Companion.openBook
import com.weldaza.fma.feature.home.HomeScreen
import com.weldaza.fma.feature.profile.SignOutTest.Companion.givePushToken
import com.weldaza.fma.views.fragments.ScheduleAppointmentDetailTest.Companion.bookFirstSlot
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.location.LocationManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.weldaza.fma.feature.login.LoginViewModel
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.navigation.BottomNavigationTest.Companion.destination
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.model.Visit
import com.weldaza.fma.start.StartTest.Companion.await
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.fma.util.AlarmScheduler
import com.weldaza.reformfittrainingclub.R
import geofence.GeoFenceManager
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StudioServer
import server.devices

/** Push messages, the review and check-in reminders, the studios' geofences and the Settings that turn them on, of a signed-in member, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The one NotificationManager shadow for the application context. Every helper and assertion
     * here reads it.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    @After
    fun stop() = server.stop()

    @Test
    fun aNewTokenIsRegisteredForTheStudioAndAPushMessageOpensTheApp() {
        signIn()
        // commit() writes the notification preference at once, so it is already on when the token
        // arrives.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.preference_key_notification), true).commit()
        val service = Robolectric.setupService(BrandedAppFcmListenerService::class.java)
        service.onNewToken("device-1")
        // Registration is asynchronous, so the test waits for the token to be stored under
        // location 1202, the one signIn selected.
        settle { server.data.devices.any { it.token == "device-1" && it.gymId == 1202 } }

        service.onMessageReceived(RemoteMessage.Builder("studio").addData("message", "Reformer Flow moved to 6 pm").build())
        // The notification is looked up by the id it was posted with, R.string.app_name.
        val message = notifications.getNotification(R.string.app_name)
        assertEquals("Reformer Flow moved to 6 pm", shadowOf(message).contentText)
        assertEquals(BottomNavigationActivity::class.java.name, tap(message).component?.className)
    }

    @Test
    fun theReviewReminderOpensTheScheduleAndTheCheckInReminderTheVisit() {
        signIn()
        // The identity user id can be null, and it is passed to the scheduler as it comes.
        val jane = GlobalContext.get().get<GetPrimaryUserIdentityInfo>()(null)?.identityUserId
        // A review reminder for visit 9001 at location 1202.
        AlarmScheduler.scheduleClassReview(app, 9001, 1202, "Reform Fit Alberta Arts", Date(), jane)
        val review = fire()
        assertEquals("Tap to review your visit at Reform Fit Alberta Arts.", shadowOf(review).contentText)
        val schedule = tap(review)
        assertEquals(Intent.ACTION_VIEW, schedule.action)
        // The ACTION_VIEW intent is resolved to an activity in the app, and the class name is set
        // on it so that open can start it directly. The !! fails the test if nothing resolves.
        val tabs = open(schedule.setClassName(app, app.packageManager.resolveActivity(schedule, 0)!!.activityInfo.name))
        settle { destination(tabs) == R.id.schedule_nav }

        // The visit starts 30 minutes ahead, 30 × 60,000 ms.
        val visit = Visit().apply { id = 9001; name = "Reformer Flow"; startDateTime = Date(System.currentTimeMillis() + 30 * 60_000) }
        AlarmScheduler.scheduleGeofenceAlarm(app, visit)
        val checkIn = fire()
        assertEquals("Reformer Flow", shadowOf(checkIn).contentTitle)
        val opened = tap(checkIn)
        @Suppress("DEPRECATION")
        assertEquals(9001L, opened.extras?.getParcelable<Visit>("AlarmReceiver.EXTRA_VISIT_CHECK_IN")?.id)
    }

    @Test
    fun enteringTheStudiosFencePostsTheCheckInReminderAndLeavingItNothing() {
        // Fine location is granted before the app starts, so the start runs with it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        signIn()
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // FLAG_NO_CREATE returns only a PendingIntent that is already registered, with the same
        // request code and an equal intent. The !! asserts that the app's start created one.
        val fence = PendingIntent.getBroadcast(app, 0, Intent(GeoFenceManager.ACTION_GEOFENCE).setPackage(app.packageName), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)!!
        // A false entering flag is a leave, and it should post nothing.
        fence.send(app, 0, Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, false))
        settle { true }
        assertEquals(0, notifications.size())

        // An enter posts exactly one notification, the check-in reminder.
        fence.send(app, 0, Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true))
        settle { notifications.size() == 1 }
        assertEquals("You're at Reform Fit Alberta Arts: tap to check in.", shadowOf(notifications.allNotifications[0]).contentText)
        assertEquals(BottomNavigationActivity::class.java.name, tap(notifications.allNotifications[0]).component?.className)

        GeoFenceManager.getInstance(app).stopMonitoring {}
        // After stopMonitoring the same lookup finds no PendingIntent, so the fence's broadcast is
        // cancelled.
        assertNull(PendingIntent.getBroadcast(app, 0, Intent(GeoFenceManager.ACTION_GEOFENCE).setPackage(app.packageName), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE))
    }

    @Test
    @Config(shadows = [PlayServicesPresent::class], qualifiers = "h1600dp") // the whole More list shows
    fun settingsTurnNotificationsOffAndOnAndTheReminderLeadTimeRemindsToReviewABookedAppointment() {
        // The push token is set before the app starts, so the registration service finds it.
        givePushToken("device-1")
        val tabs = openBook(gymId = 1201, classes = 1) // with Google Play services the splash asks about notifications: Jane allows them
        runStartedService()
        // The server holds exactly one device: this token at location 1201.
        settle { server.data.devices.map { it.token to it.gymId } == listOf("device-1" to 1201) }

        val more = HomeScreen(server).apply { this.tabs = tabs }
        more.more("Settings")
        // The preference list is not there until the Settings screen shows, so setting() waits for
        // the row before the !!.
        fun settings() = tabs.findViewById<RecyclerView>(androidx.preference.R.id.recycler_view)
        fun setting(title: String): View {
            settle { settings()?.let { more.row(it, title) } != null }
            return more.row(settings(), title)!!
        }
        // Turning it off is expected to remove the device from the server.
        setting("Push notifications").performClick()
        settle { server.data.devices.isEmpty() }
        // Turning it back on starts the registration service again, and that start has to be run
        // by hand.
        setting("Push notifications").performClick()
        runStartedService()
        settle { server.data.devices.map { it.token to it.gymId } == listOf("device-1" to 1201) }

        setting("Reminders").performClick()
        settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val choices = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(choices.listView).performItemClick(2) // 30 minutes before
        settle { !choices.isShowing && "30 minutes before" in more.texts(settings()) }
        tabs.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.book_nav
        settle { tabs.findViewById<View>(R.id.schedulePager)?.isShown == true }
        bookFirstSlot(tabs)
        // The alarm is read from the activity's AlarmManager, because that is the context the
        // booking set it on.
        val schedule = tap(fire(tabs))
        assertEquals(Intent.ACTION_VIEW, schedule.action) // the splash opens the review: the reminder's user and location are the selected ones
    }

    /** Runs the registration service the app started, as Android would (once: the app's other starts are forgotten). */
    private fun runStartedService() {
        // Reading nextStartedService consumes that start. Clearing the rest means the next call
        // waits for a new start.
        settle { shadowOf(app).peekNextStartedService() != null }
        Robolectric.buildService(BrandedAppFcmRegistrationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        shadowOf(app).clearStartedServices()
    }

    /** Jane signs in at the Alberta Arts studio (as the location picker and the sign-in screen do). */
    private fun signIn() {
        // The location is chosen first, then login runs, and the test waits until the user counts
        // as authenticated.
        await { GlobalContext.get().get<InitializeApplicationData>()(InitializeApplicationData.InitializeParams.WithSelectedLocation(1202)) }
        GlobalContext.get().get<LoginViewModel>().login("jane.doe@example.com", "Reform2024!")
        settle { GlobalContext.get().get<GetUserLoginStatus>().isAuthenticated() }
    }

    /** Lets the next alarm [context] set go off and returns the notification it posts. */
    private fun fire(context: Context = app): Notification {
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java)) // Robolectric keeps the alarms of each context apart
        settle { alarms.peekNextScheduledAlarm() != null }
        // The notifications before firing are copied, so the first one missing from that snapshot
        // is the one this alarm posted.
        val shown = notifications.allNotifications.toList()
        alarms.fireAlarm(alarms.peekNextScheduledAlarm())
        settle { notifications.size() > shown.size }
        // The new notification is found by its absence from the snapshot, not by its position in
        // the list.
        return notifications.allNotifications.first { it !in shown }
    }

    /** Taps [notification]: the app starts and opens the screen it returns. */
    private fun tap(notification: Notification) = start(shadowOf(notification.contentIntent).savedIntent)

    /** Starts the splash with [intent], answers its one-time notice (and declines the location prompt), and returns the screen it opens. */
    private fun start(intent: Intent): Intent {
        // The earlier started activities are dropped, so the loop below sees only what this splash
        // starts.
        shadowOf(app).clearNextStartedActivities()
        open(intent)
        // Loops until the splash starts a screen. Each pass waits for either a showing AlertDialog
        // or a started activity; if only an activity appeared, it loops back to the check.
        while (shadowOf(app).peekNextStartedActivity() == null) {
            // the splash's dialog, which another screen's dialog shown and closed meanwhile may follow
            val showing = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing } }
            settle { showing() != null || shadowOf(app).peekNextStartedActivity() != null }
            val dialog = showing() ?: continue
            val prompt = dialog.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.location_prompt_message)
            // The location prompt is declined with the negative button, and any other dialog is
            // accepted with the positive one.
            dialog.getButton(if (prompt) AlertDialog.BUTTON_NEGATIVE else AlertDialog.BUTTON_POSITIVE).performClick()
            settle { !dialog.isShowing }
        }
        return shadowOf(app).nextStartedActivity
    }
}

/** A device with Google Play services (Robolectric has none): the app starts its push registration service. */
@Implements(GoogleApiAvailability::class)
class PlayServicesPresent {
    /**
     * Robolectric calls this shadow in place of GoogleApiAvailability's method, and it always
     * reports SUCCESS.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
