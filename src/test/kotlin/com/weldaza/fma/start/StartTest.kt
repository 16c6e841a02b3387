package com.weldaza.fma.start

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.Spinner
import app.location.CredentialsManager
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsService
import androidx.test.core.app.ApplicationProvider
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.views.InitLocationActivity
import com.weldaza.reformfittrainingclub.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StudioServer

/** A fresh install started from the launcher, as Android starts it, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and data.
     */
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }

    @After
    fun stop() = server.stop()

    @Test
    fun freshInstallWithTwoStudiosOpensTheLocationPicker() {
        val started = launch()
        assertEquals(InitLocationActivity::class.java.name, started.component?.className)

        val picker = Robolectric.buildActivity(InitLocationActivity::class.java, started).setup().get()
        val studios = picker.findViewById<Spinner>(R.id.studio_spinner)
        // 3 is the heading plus two studios. The adapter fills only after the server answers.
        settle { studios.adapter?.count == 3 }
        assertEquals(listOf("Studio", "Reform Fit Alberta Arts", "Reform Fit Riverside"), (0 until 3).map { studios.adapter.getItem(it).toString() })

        // picking a studio starts the app there
        studios.setSelection(2)
        settle { picker.findViewById<Button>(R.id.save_button).isEnabled }
        picker.findViewById<Button>(R.id.save_button).performClick()
        // peek keeps the intent queued for nextStartedActivity on the next line.
        settle { shadowOf(picker.application).peekNextStartedActivity() != null }
        assertEquals(BottomNavigationActivity::class.java.name, shadowOf(picker.application).nextStartedActivity.component?.className)
        assertEquals(52310, CredentialsManager.getInstance(picker).siteId)
    }

    companion object {
        /** Starts the launcher activity, answers its one-time notice, and returns the activity it goes on to. */
        fun launch(): Intent {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            open(launcher)
            settle { ShadowDialog.getLatestDialog() != null }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            settle { shadowOf(app).peekNextStartedActivity() != null }
            return shadowOf(app).nextStartedActivity
        }

        /** Starts the activity [intent] names, as Android would (on a device where no browser offers a custom tabs service: Robolectric would bind any). */
        fun open(intent: Intent): android.app.Activity {
            // This is declared on every open, before the activity is built, so a custom tabs bind
            // fails as on a device without such a browser.
            shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
            // The intent needs an explicit component: without one, !! throws. setup() takes the
            // activity through create, start and resume.
            return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(android.app.Activity::class.java), intent).setup().get()
        }

        /** Runs [block] off the main thread while the main looper runs, and returns its result. */
        fun <T> await(block: suspend () -> T): T {
            // On Dispatchers.IO the block can wait for answers that only the main looper, run by
            // settle, delivers.
            val call = CoroutineScope(Dispatchers.IO).async { block() }
            settle { call.isCompleted }
            // The call has already completed, so this only returns its value or rethrows its
            // exception.
            return runBlocking { call.await() }
        }

        /** Lets the main looper run (network answers, animations) until [done]. */
        fun settle(done: () -> Boolean) {
            // The 30 s is wall time. After it, check throws IllegalStateException("timed out").
            val deadline = System.currentTimeMillis() + 30_000
            while (!done()) {
                check(System.currentTimeMillis() < deadline) { "timed out" }
                // idleFor moves the paused main looper's clock 50 ms ahead and runs what falls
                // due. The sleep gives the server and IO threads real time.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                Thread.sleep(10)
            }
        }
    }
}
