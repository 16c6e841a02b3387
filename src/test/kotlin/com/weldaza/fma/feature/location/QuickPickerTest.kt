/*
 * Drives the location quick picker in Robolectric against a local studio server that each test
 * seeds before the app reads it. The first test saves a studio through the start screen's spinner
 * and opens the picker over the tabs. It then stars a studio, checks that the reopened list puts
 * it first, and taps a row to check the fragment result and the stored site and gym ids. The
 * second test seeds more than thirty studios and two favourites and calls the quick-picker
 * interactor directly, checking the order and the cap of thirty.
 */
package com.weldaza.fma.feature.location

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.favorites.FavoriteRepository
import app.location.CredentialsManager
import com.weldaza.fma.feature.location.QuickPickerDialogFragment.QuickPickerResult
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.start.StartTest.Companion.launch
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.await
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Location
import server.StudioServer
import server.locations

/** The location quick picker, shown over the tabs once a studio is saved, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
class QuickPickerTest {
    /**
     * The server starts when the test instance is built, and its URL goes into the studio.server
     * property before any screen makes a request; JUnit builds a new instance for each test
     * method, so each test gets a fresh server.
     */
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    /**
     * Koin's global context; the tests take interactors and repositories from it instead of
     * building them.
     */
    private val koin = GlobalContext.get()

    /**
     * Stops this test's server, so the next test's server and property replace it.
     */
    @After
    fun stop() = server.stop()

    /**
     * All studios added here share site id 52310 and country US and use their id as their location
     * id; only the name and the state vary, and the ordering test depends on both.
     */
    private fun addStudio(id: Int, name: String, state: String) =
        server.data.locations.add(Location(id = id, siteId = 52310, locationId = id, name = name, state = state, country = "US"))

    /** Opens the quick picker over [activity] and returns it once its list shows the two other studios. */
    private fun show(activity: FragmentActivity): QuickPickerDialogFragment {
        val picker = QuickPickerDialogFragment.newInstance("more").also { it.show(activity.supportFragmentManager, "quick") }
        // Waits until the list holds two row views and the loading view is no longer shown; a list
        // of any other length never meets this condition.
        settle { picker.dialog?.findViewById<RecyclerView>(R.id.list)?.childCount == 2 && !picker.dialog!!.findViewById<View>(R.id.loading).isShown }
        return picker
    }

    /**
     * Goes through dialog!!, so it can only be read while the picker's dialog exists.
     */
    private val QuickPickerDialogFragment.list get() = dialog!!.findViewById<RecyclerView>(R.id.list)

    /**
     * Reads only the row views the RecyclerView has attached, in layout order, so it reflects what
     * is on screen rather than the adapter's whole data.
     */
    private fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.nameText).text.toString() }

    @Test
    fun starringAStudioListsItFirstAndPickingOneSwitchesToIt() {
        // Added before launch, so both the spinner and the picker can list it.
        addStudio(1203, "Reform Fit Pearl", "OR")
        val start = open(launch())
        val studios = start.findViewById<Spinner>(R.id.studio_spinner)
        // Four entries here, against three in openTabs of the tab tests; the difference is the
        // studio added above.
        settle { studios.adapter?.count == 4 }
        // The credentials check below expects 52311, not the 52310 that addStudio gives, so
        // position 1 is a studio from the server's own data.
        studios.setSelection(1)
        settle { start.findViewById<Button>(R.id.save_button).isEnabled }
        start.findViewById<Button>(R.id.save_button).performClick()
        settle { shadowOf(start.application).peekNextStartedActivity() != null }
        // Saving queues the next activity on the application; the test takes it from the queue and
        // opens it itself.
        val tabs = open(shadowOf(start.application).nextStartedActivity) as BottomNavigationActivity
        assertEquals(52311, CredentialsManager.getInstance(tabs).siteId)

        val first = show(tabs)
        assertEquals(listOf("Reform Fit Pearl", "Reform Fit Riverside"), first.list.names())
        // Row 1 is Riverside at this point, because the rows are in name order and Pearl comes
        // first.
        first.list.getChildAt(1).findViewById<CheckBox>(R.id.favoriteCheckBox).performClick()
        // Checks storage rather than the checkbox, so the star must have been saved and not only
        // toggled; 1201 is the starred studio's id.
        settle { await { koin.get<FavoriteRepository>().loadIds() } == listOf(1201L) }
        first.dismiss()
        // A fresh picker reloads the list: the favourite now comes before Pearl, which led by name
        // before.
        val list = show(tabs).list
        assertEquals(listOf("Reform Fit Riverside", "Reform Fit Pearl"), list.names())

        var result: QuickPickerResult? = null
        // Registered before the click, under the key the picker posts its result to, with the
        // activity as lifecycle owner, so the result is received.
        tabs.supportFragmentManager.setFragmentResultListener("location.quickpicker.dialog.result", tabs) { _, bundle -> result = QuickPickerResult.fromBundle(bundle) }
        // Row 0 is now the starred Riverside studio.
        list.getChildAt(0).performClick()
        settle { result != null }
        // The site id moves from 52311, saved at the start, to 52310 in the result and in the
        // credentials, and the gym id 1201 becomes the selected one.
        assertEquals(52310L, (result as QuickPickerResult.LocationSelected).siteId)
        assertEquals(52310, CredentialsManager.getInstance(tabs).siteId)
        assertEquals(1201L, koin.get<GetSelectedGymId>().getGymId())
    }

    @Test
    fun favouritesComeFirstThenStudiosInTheSelectedStudiosStateEachByNameAtMostThirty() {
        (1..28).forEach { addStudio(1300 + it, "Studio %02d".format(it), "CA") }
        // The total is 28 California studios, these three in WA, OR and WA, and the server's own
        // studios, which include at least Riverside and Alberta Arts: 33 or more, so the cap of
        // thirty applies.
        addStudio(1203, "Studio A", "WA")
        addStudio(1204, "Studio B", "OR")
        addStudio(1205, "Studio C", "WA")
        // Selecting 1201 makes Riverside the selected studio; its state decides which of the other
        // studios come next.
        await { koin.get<InitializeApplicationData>()(InitializeApplicationData.InitializeParams.WithSelectedLocation(1201)) }
        // Saved as C then A, yet listed A then C, so favourites are ordered by name rather than by
        // the order in which they were saved.
        await { koin.get<FavoriteRepository>().saveIds(listOf(1205L, 1203L)) }
        val picked = await { koin.get<GetQuickPickerLocations>()().first() }
        assertEquals("Reform Fit Riverside", picked.selectedLocation.locationName)
        // Traced order: favourites A and C by name; then Alberta Arts and Studio B, which share
        // the selected studio's state; then the rest by name, starting at Studio 01.
        assertEquals(listOf("Studio A", "Studio C", "Reform Fit Alberta Arts", "Studio B", "Studio 01"), picked.locations.take(5).map { it.locationName })
        assertEquals(listOf(true, true, false, false, false), picked.locations.take(5).map { it.isFavorite })
        // The list is cut to 30 entries, and isAtLimit reports that the cut was reached.
        assertEquals(30 to true, picked.locations.size to picked.isAtLimit)
    }
}
