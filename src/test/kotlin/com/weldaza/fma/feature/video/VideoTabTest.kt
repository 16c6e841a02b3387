/*
 * Drives the video tab of the started app under Robolectric, against a StudioServer whose URL is
 * passed on through the "studio.server" system property. Most tests run the same steps in order:
 * grant the studio's videos to a user, open the tab while signed out, save credentials through the
 * AuthRepository from Koin, then settle until the category rows render. Helpers read screens by
 * walking the view tree for TextViews with a given id and click on list items found by their
 * title. The play tests advance the main looper clock second by second and then check the play
 * events that the server recorded.
 */
package com.weldaza.fma.feature.video

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.favorites.AuthRepository
import app.params.CredentialsParam
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.fma.feature.home.presentation.VideoDetailsActivity
import com.weldaza.fma.feature.home.presentation.VideoDetailsActivityArgs
import com.weldaza.fma.feature.navigation.BottomNavigationTest.Companion.openTabs
import com.weldaza.fma.start.StartTest
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.time.Duration
import kotlinx.coroutines.async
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
import server.StudioServer
import server.VideoAccess
import server.playEvents
import server.videoAccess

/** The video tab of a started app (the first studio, Alberta Arts), against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w720dp-h1600dp")
class VideoTabTest {
    /**
     * The field initializer runs once per test instance, so every test gets a fresh server, and
     * the property is set before any test step runs; stop() shuts the server down after each test.
     */
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var tabs: ComponentActivity

    @After
    fun stop() = server.stop()

    /**
     * 52311 is the same studio number that shows up in the share link expected below.
     */
    private fun grantVideos() = server.data.videoAccess.add(VideoAccess(JANE, 52311))

    /** Opens the video tab, signed out. */
    private fun openVideoTab() {
        tabs = openTabs() as ComponentActivity
        tabs.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.video_nav
        // The tab is ready once its logged-out view is shown.
        settle { tabs.findViewById<View>(R.id.logged_out_state)?.isShown == true }
    }

    private fun signIn() {
        // saveCredentials is a suspend call, so it runs on the IO dispatcher while settle keeps
        // the main looper running until the call completes. Its result is not checked.
        val call = CoroutineScope(Dispatchers.IO).async {
            GlobalContext.get().get<AuthRepository>().saveCredentials(CredentialsParam("jane.doe@example.com", "Reform2024!", 0))
        }
        settle { call.isCompleted }
    }

    /**
     * Depth-first over the view tree. It collects the text of each TextView with that id, in child
     * order.
     */
    private fun texts(view: View, id: Int): List<String> = when {
        view.id == id && view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else -> emptyList()
    }

    /** The video tab's rows as shown: each row's name and its videos' titles. */
    private fun rows() = tabs.findViewById<RecyclerView>(R.id.category_list).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown && texts(it, R.id.name).isNotEmpty() }
            .map { row -> texts(row, R.id.name).single() to texts(row, R.id.video_title) }
    }

    /** The video tab, signed in with the studio's videos bought, once its rows show. */
    private fun signedInTab() {
        grantVideos()
        openVideoTab()
        signIn()
        // Three rows: the new-videos row plus one row for each of the two categories, as the first
        // test shows.
        settle { rows().size == 3 }
    }

    /**
     * single() fails when the id matches no TextView on the screen, or more than one.
     */
    private fun shown(id: Int) = texts(tabs.window.decorView, id).single()

    private fun title() = tabs.findViewById<Toolbar>(R.id.toolbar).title.toString()

    /** Taps the video [title] in the list that shows it. */
    private fun open(title: String) {
        // Returns the title's parent, the view that takes the tap. The cast assumes every
        // video_title is a TextView.
        fun find(view: View): View? = when {
            view.id == R.id.video_title && (view as TextView).text == title -> view.parent as View
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // The !! fails the test when no shown title matches.
        find(tabs.window.decorView)!!.performClick()
    }

    /** Taps the player's thumbnail: the video loads and plays. */
    private fun play() {
        tabs.findViewById<View>(R.id.video_thumbnail_container).performClick()
        settle { tabs.findViewById<View>(R.id.video_player_view).isShown }
    }

    /** Lets [seconds] pass, a second at a time. */
    private fun watch(seconds: Int) = repeat(seconds) {
        // idleFor moves the main looper's clock ahead by a second and runs what falls due. The
        // short real sleep gives background threads time between steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(20)
    }

    @Test
    fun signedOutTheTabOffersSignInSignedInItShowsNewVideosAndEachCategory() {
        grantVideos()
        openVideoTab()
        assertEquals(app.getString(R.string.sign_in_to_browse_header), tabs.findViewById<TextView>(R.id.logged_out_header).text)
        tabs.findViewById<View>(R.id.sign_in).performClick()
        // Robolectric only records the started activity, so the test checks its class and its
        // LOGIN launch mode from the intent extras.
        val auth = shadowOf(app).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, auth.component?.className)
        assertEquals(AuthenticationActivity.StartMode.LOGIN, AuthenticationArgs.fromBundle(auth.extras!!).launchMode)

        signIn()
        // The newest videos come first. The Reformer row is expected to hold the last two of them
        // and the Mobility row the first.
        val newest = listOf("Morning Mobility", "Springs and Straps", "Reformer Foundations")
        settle { rows().size == 3 }
        assertEquals(
            listOf("New videos" to newest, "Reformer" to newest.drop(1), "Mobility" to newest.take(1)),
            rows(),
        )
    }

    @Test
    fun viewAllOpensTheCategoryWithItsVideos() {
        signedInTab()
        val reformer = tabs.findViewById<RecyclerView>(R.id.category_list).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it, R.id.name) == listOf("Reformer") }
        }
        reformer.findViewById<View>(R.id.viewAll).performClick()
        // The category screen is ready once its list exists and holds both Reformer titles.
        settle { tabs.findViewById<View>(R.id.video_list) != null && texts(tabs.findViewById(R.id.video_list), R.id.video_title).size == 2 }
        assertEquals(listOf("Springs and Straps", "Reformer Foundations"), texts(tabs.findViewById(R.id.video_list), R.id.video_title))
        assertEquals("Reformer", title())
    }

    @Test
    fun aVideoShowsItsDetailsAndOnceWatchedOffersToShareIt() {
        signedInTab()
        open("Morning Mobility")
        settle { tabs.findViewById<View>(R.id.title_view) != null && title() == "Morning Mobility" }
        // The four detail views are read in this fixed order: level, instructor and category, the
        // time shown, and the description.
        assertEquals(
            listOf("All levels", "Maya Chen \u2022 Mobility", "01:00", "Wake up the spine and hips."),
            listOf(R.id.title_view, R.id.primary_view, R.id.secondary_view, R.id.tertiary_view).map(::shown),
        )

        play()
        // 61 seconds, one more than the 01:00 shown in secondary_view; after that the button is
        // expected to offer sharing.
        watch(61)
        val share = tabs.findViewById<TextView>(R.id.resume_or_share_button)
        settle { share.isShown }
        assertEquals(app.getString(R.string.video_button_label_share), share.text)
        share.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, intent.action)
        // The share text names the video, studio and instructor, and it links to studio 52311 and
        // video v203.
        assertEquals(
            "Watch Morning Mobility at Reform Fit Alberta Arts with Maya Chen: https://video.example/studios/52311/videos/v203",
            intent.getStringExtra(Intent.EXTRA_TEXT),
        )

        // the details screen home's new-videos row opens: its own activity
        val activity = StartTest.open(Intent(app, VideoDetailsActivity::class.java).putExtras(VideoDetailsActivityArgs("v202").toBundle()))
        settle { activity.findViewById<Toolbar>(R.id.toolbar).title == "Springs and Straps" }
    }

    @Test
    fun withoutAVideoPurchaseTheTabAndTheDetailsShowTheirNoAccessPaths() {
        // No grantVideos here, so the signed-in user has no access to the studio's videos.
        openVideoTab()
        signIn()
        settle { tabs.findViewById<View>(R.id.empty_header).isShown }
        assertEquals(app.getString(R.string.video_no_payment_header), shown(R.id.empty_header))
        assertEquals(app.getString(R.string.video_no_payment_button), shown(R.id.empty_button))
        // On the no-payment screen no category rows are expected.
        assertEquals(emptyList<Any>(), rows())

        val activity = StartTest.open(Intent(app, VideoDetailsActivity::class.java).putExtras(VideoDetailsActivityArgs("v202").toBundle()))
        // Without access, the details activity shows a dialog, and its positive button is expected
        // to finish the activity.
        settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle { activity.isFinishing }
    }

    @Test
    fun aVideoLeftPartWayResumesThereAndItsPlayEventsReachTheStudio() {
        signedInTab()
        open("Springs and Straps")
        settle { tabs.findViewById<View>(R.id.video_thumbnail_container)?.isShown == true }
        play()
        watch(30)
        tabs.onBackPressedDispatcher.onBackPressed()
        // the play events are sent in the background: the test waits for the third to reach the studio
        settle { rows().size == 3 && server.data.playEvents.count { it.videoId == "v202" } == 3 }
        val events = server.data.playEvents.filter { it.videoId == "v202" }
        assertEquals(listOf("PLAY", "STOP", "END"), events.map { it.eventType })
        // The STOP event's position is where playback was left.
        val left = events[1].positionSeconds

        open("Springs and Straps")
        settle { tabs.findViewById<View>(R.id.resume_or_share_button)?.isShown == true }
        val resume = tabs.findViewById<TextView>(R.id.resume_or_share_button)
        assertEquals(app.getString(R.string.video_button_label_resume), resume.text)
        // The progress bar is expected to show the left position as a percent of 60 seconds,
        // within 2 points: left 30 gives 50.
        assertEquals(left * 100 / 60.0, tabs.findViewById<ProgressBar>(R.id.progress_bar).progress.toDouble(), 2.0)
        resume.performClick()
        // The total counts every recorded event. Only v202 events were sent in this test, so the
        // fourth one is the resume.
        settle { server.data.playEvents.size == 4 }
        assertEquals("PLAY", server.data.playEvents[3].eventType)
        // The resume is expected to start where playback stopped, or at most one second later.
        assertTrue(server.data.playEvents[3].positionSeconds in left..left + 1)
    }

    companion object {
        /**
         * The user id the granted VideoAccess is written for.
         */
        const val JANE = "7c0e5a52-4f1e-4b7a-9d43-2b6f1c9e0a11"
    }
}
