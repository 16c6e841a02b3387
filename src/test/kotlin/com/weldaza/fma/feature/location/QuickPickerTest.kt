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
import com.weldaza.fma.feature.navigation.domain.interactor.GetQuickPickerLocations
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.start.StartTest.Companion.launch
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import server.Location
import server.StudioServer
import server.locations

/** The location quick picker, shown over the location picker once a studio is saved, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
class QuickPickerTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val koin = GlobalContext.get()

    @After
    fun stop() = server.stop()

    private fun <T> await(block: suspend () -> T): T {
        val call = CoroutineScope(Dispatchers.IO).async { block() }
        settle { call.isCompleted }
        return runBlocking { call.await() }
    }

    private fun addStudio(id: Int, name: String, state: String) =
        server.data.locations.add(Location(id = id, siteId = 52310, locationId = id, name = name, state = state, country = "US"))

    /** Opens the quick picker over [activity] and returns it once its list shows the two other studios. */
    private fun show(activity: FragmentActivity): QuickPickerDialogFragment {
        val picker = QuickPickerDialogFragment.newInstance("more").also { it.show(activity.supportFragmentManager, "quick") }
        settle { picker.dialog?.findViewById<RecyclerView>(R.id.list)?.childCount == 2 && !picker.dialog!!.findViewById<View>(R.id.loading).isShown }
        return picker
    }

    private val QuickPickerDialogFragment.list get() = dialog!!.findViewById<RecyclerView>(R.id.list)

    private fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.nameText).text.toString() }

    @Test
    fun starringAStudioListsItFirstAndPickingOneSwitchesToIt() {
        addStudio(1203, "Reform Fit Pearl", "OR")
        val picker = open(launch()) as FragmentActivity
        val studios = picker.findViewById<Spinner>(R.id.studio_spinner)
        settle { studios.adapter?.count == 4 }
        studios.setSelection((0 until 4).first { studios.adapter.getItem(it).toString() == "Reform Fit Riverside" })
        settle { picker.findViewById<Button>(R.id.save_button).isEnabled }
        picker.findViewById<Button>(R.id.save_button).performClick()
        settle { CredentialsManager.getInstance(picker).siteId == 52310 }

        val first = show(picker)
        assertEquals(listOf("Reform Fit Alberta Arts", "Reform Fit Pearl"), first.list.names())
        first.list.getChildAt(1).findViewById<CheckBox>(R.id.favoriteCheckBox).performClick()
        settle { await { koin.get<FavoriteRepository>().loadIds() } == listOf(1203L) }
        first.dismiss()
        val list = show(picker).list
        assertEquals(listOf("Reform Fit Pearl", "Reform Fit Alberta Arts"), list.names())

        var result: QuickPickerResult? = null
        picker.supportFragmentManager.setFragmentResultListener("location.quickpicker.dialog.result", picker) { _, bundle -> result = QuickPickerResult.fromBundle(bundle) }
        list.getChildAt(1).performClick()
        settle { result != null }
        assertEquals(52311L, (result as QuickPickerResult.LocationSelected).siteId)
        assertEquals(52311, CredentialsManager.getInstance(picker).siteId)
    }

    @Test
    fun favouritesComeFirstThenStudiosInTheSelectedStudiosStateEachByName() {
        addStudio(1203, "A Studio", "WA")
        addStudio(1204, "B Studio", "OR")
        addStudio(1205, "C Studio", "WA")
        await { koin.get<InitializeApplicationData>()(InitializeApplicationData.InitializeParams.WithSelectedLocation(1201)) }
        await { koin.get<FavoriteRepository>().saveIds(listOf(1205L, 1203L)) }
        val picked = await { koin.get<GetQuickPickerLocations>()().first() }
        assertEquals("Reform Fit Riverside", picked.selectedLocation.locationName)
        assertEquals(listOf("A Studio", "C Studio", "B Studio", "Reform Fit Alberta Arts"), picked.locations.map { it.locationName })
        assertEquals(listOf(true, true, false, false), picked.locations.map { it.isFavorite })
    }
}
