/*
 * Exercises the tab shell, BottomNavigationActivity, in Robolectric against a local studio server
 * whose owner settings the tests change. The companion's openTabs goes from the launcher through
 * the location picker to the tabs; titles and destination read the bar and the shown screen, and
 * the other test files reuse them. The tests cover the default tabs and switching, a hidden home
 * together with a deep link, how owner settings split items between the bar and the overflow, and
 * a privacy notice that shows only once.
 */
package com.weldaza.fma.feature.navigation

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.Spinner
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.favorites.GlobalSettingsRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.navigation.BottomNavigationItem.*
import com.weldaza.fma.start.StartTest.Companion.launch
import com.weldaza.fma.util.NavigationActivityHelper
import com.weldaza.fma.views.fragments.dialogs.PrivacyPolicyDialog
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StudioServer

/** The signed-in app's shell: the tabs the location picker opens, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
class BottomNavigationTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @After
    fun stop() = server.stop()

    /**
     * Booleans are stored as JSON booleans and anything else as its string form, so video_tab
     * values such as all or 52310 are stored as strings; each call changes the server's owner
     * settings in place.
     */
    private fun ownerSetting(name: String, value: Any) = when (value) {
        is Boolean -> server.data.owner.settings.addProperty(name, value)
        else -> server.data.owner.settings.addProperty(name, value.toString())
    }

    @Test
    fun savingAStudioOpensTheTabsAndEachTabItsScreen() {
        val tabs = openTabs()
        // Defaults: five titles with Home first, and the app opens on the home tab.
        assertEquals(listOf("Home", "Book", "Video", "Schedule", "More"), titles(tabs))
        assertEquals(R.id.home_nav, destination(tabs))

        // Setting selectedItemId goes through the bar's selection handling like a tap, and settle
        // waits for the nav controller to reach the video tab.
        tabs.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.video_nav
        settle { destination(tabs) == R.id.video_nav }
    }

    @Test
    fun aHiddenHomeStartsAtBookAndALinkOpensItsTab() {
        // Set before the tabs open, so Metrics takes a place in the bar and Book becomes the first
        // screen.
        ownerSetting("hide_home_screen", true)
        val tabs = openTabs()
        assertEquals(listOf("Book", "Metrics", "Video", "Schedule", "More"), titles(tabs))
        assertEquals(R.id.book_nav, destination(tabs))

        BottomNavigationActivity.launch(app, Uri.parse("buy://categories"))
        settle { shadowOf(app).peekNextStartedActivity() != null }
        val linked = open(shadowOf(app).nextStartedActivity)
        settle { destination(linked) == R.id.buy_nav }
    }

    @Test
    fun theBarHoldsTheFirstFourTabsTheSettingsAllowAndMore() {
        val koin = GlobalContext.get()
        openTabs()
        fun bar(hideHome: Boolean, video: String, metrics: Boolean): Pair<List<BottomNavigationItem>, List<BottomNavigationItem>> {
            ownerSetting("hide_home_screen", hideHome)
            ownerSetting("video_tab", video)
            ownerSetting("enable_metrics", metrics)
            // After the server settings change, the owner settings are fetched into the
            // repository, so the view model works from the new values.
            runBlocking { koin.get<GlobalSettingsRepository>().getOwnerSettings(server.data.owner.id) }
            val model = koin.get<BottomNavigationViewModel>()
            // Waits only until primaryItems is set; overflowItems is read straight after it.
            settle { model.primaryItems.value != null }
            return model.primaryItems.value!! to model.overflowItems.value!!
        }
        // With home shown, all videos and metrics on, Home, Start, Third, Schedule and More fill
        // the bar, and Secondary overflows.
        assertEquals(listOf(Home, Start, Third, Schedule, More) to listOf(Secondary), bar(false, "all", true))
        // With home hidden, Secondary moves into the freed place and nothing overflows.
        assertEquals(listOf(Start, Secondary, Third, Schedule, More) to emptyList<BottomNavigationItem>(), bar(true, "52310", true))
        // With video disabled, Secondary comes before Start, Schedule keeps fourth place and
        // nothing overflows.
        assertEquals(listOf(Home, Secondary, Start, Schedule, More) to emptyList<BottomNavigationItem>(), bar(false, "disabled", true))
        // With home hidden, video disabled and metrics off, only three items remain and none
        // overflows.
        assertEquals(listOf(Start, Schedule, More) to emptyList<BottomNavigationItem>(), bar(true, "disabled", false))
    }

    @Test
    fun thePrivacyNoticeShowsOnceAndOpensThePolicy() {
        val tabs = openTabs() as BottomNavigationActivity
        // The notice is a fragment tagged privacy_policy_tag, present as soon as the tabs open.
        val notice = tabs.supportFragmentManager.findFragmentByTag("privacy_policy_tag") as PrivacyPolicyDialog
        notice.requireView().findViewById<View>(R.id.open_button).performClick()
        assertEquals("https://company.example/legal/privacy-policy", shadowOf(app).nextStartedActivity.dataString)
        // After the policy link is opened, the notice is removed.
        settle { tabs.supportFragmentManager.findFragmentByTag("privacy_policy_tag") == null }

        NavigationActivityHelper.startBottomNavigationActivity(app)
        settle { shadowOf(app).peekNextStartedActivity() != null }
        val again = open(shadowOf(app).nextStartedActivity) as BottomNavigationActivity
        // The second start of the tabs has no notice, so a notice that has been opened once
        // doesn't return.
        assertEquals(null, again.supportFragmentManager.findFragmentByTag("privacy_policy_tag"))
    }

    companion object {
        /** From the launcher through the location picker: the first studio, saved; returns the screen that opens. */
        fun openTabs(): Activity {
            val picker = open(launch())
            val studios = picker.findViewById<Spinner>(R.id.studio_spinner)
            // Three entries with only the server's own data; the quick picker test adds one studio
            // and waits for four.
            settle { studios.adapter?.count == 3 }
            studios.setSelection(1)
            settle { picker.findViewById<Button>(R.id.save_button).isEnabled }
            picker.findViewById<Button>(R.id.save_button).performClick()
            settle { shadowOf(picker.application).peekNextStartedActivity() != null }
            val tabs = open(shadowOf(picker.application).nextStartedActivity)
            // Returns only once the bar's menu has items, so callers can read the titles at once.
            settle { tabs.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.size() > 0 }
            return tabs
        }

        /**
         * Titles come from the bar's menu in order, so a tab hidden by a setting isn't listed.
         */
        fun titles(tabs: Activity) = tabs.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
            .let { menu -> (0 until menu.size()).map { menu.getItem(it).title.toString() } }

        /** The tab that shows: its screen, or its graph when the tab has screens of its own. */
        fun destination(tabs: Activity) = ((tabs as BottomNavigationActivity).supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination
            ?.let { shown -> shown.parent?.takeIf { it.id != R.id.bottom_nav } ?: shown }?.id
    }
}
