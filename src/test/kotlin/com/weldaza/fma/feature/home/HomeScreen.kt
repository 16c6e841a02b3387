package com.weldaza.fma.feature.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.test.core.app.ApplicationProvider
import com.weldaza.fma.feature.login.LoginViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.start.StartTest.Companion.launch
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowDialog
import server.StudioServer
import server.StudioVisit
import server.visits
import server.zone

/** The home tab as the home tests drive it, against [server]'s data. */
class HomeScreen(private val server: StudioServer) {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    lateinit var tabs: Activity

    val jane = "7c0e5a52-4f1e-4b7a-9d43-2b6f1c9e0a11"

    /** Jane signs in at the first studio (as the location picker and the sign-in screen do), then starts the app from the launcher: it opens at home. */
    fun open() {
        val koin = GlobalContext.get()
        // Initialization runs on the IO dispatcher while settle polls for its completion; 1202
        // selects the first studio.
        val init = CoroutineScope(Dispatchers.IO).async { koin.get<InitializeApplicationData>()(InitializeApplicationData.InitializeParams.WithSelectedLocation(1202)) }
        settle { init.isCompleted }
        // Login must be authenticated before the launcher start, or home opens signed out.
        koin.get<LoginViewModel>().login("jane.doe@example.com", "Reform2024!")
        settle { koin.get<GetUserLoginStatus>().isAuthenticated() }
        // launch() only produces the intent; open() creates the activity.
        tabs = open(launch())
        settle { "Welcome back, Jane!" in texts() }
    }

    /** Opens the More tab's entry that says [entry]. */
    fun more(entry: String) {
        tabs.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.more_nav
        // The More list or its rows may not be bound yet, so the row is null until then.
        settle { tabs.findViewById<RecyclerView>(R.id.moreRecyclerView)?.let { list -> row(list, entry) } != null }
        row(tabs.findViewById(R.id.moreRecyclerView), entry)!!.performClick()
    }

    /** The row of [list] that says [text]. */
    fun row(list: RecyclerView, text: String): View? = (0 until list.childCount).map { list.getChildAt(it) }
        .firstOrNull { row -> texts(row).any { it.contains(text) } }

    /** Pulls the dashboard to refresh. */
    fun refresh() {
        // Calls SwipeRefreshLayout's private mListener field by reflection so a refresh runs
        // without a swipe gesture; renaming that field breaks this.
        val swipe = tabs.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Waits until home shows [done], pulling to refresh again while it doesn't: home ignores a pull (and its own reloads) while it is still loading. */
    fun refreshUntil(done: () -> Boolean) {
        // `waits` counts only failed checks, because the increment is skipped when done() holds.
        var waits = 0
        // Refreshes on the 1st, 51st, 101st… failed check, so a refresh ignored during loading is
        // repeated.
        settle { done().also { if (!it && waits++ % 50 == 0) refresh() } }
    }

    /**
     * Throws if the server has no visit with this id.
     */
    fun visit(id: Long) = server.data.visits.first { it.id == id }

    /** Moves the visit to start [minutes] from now. */
    fun StudioVisit.startIn(minutes: Long) = startAt(ZonedDateTime.now().plusMinutes(minutes), server.data.zone(this))

    /** The next visit card's action button; none while a reload has taken the card away. */
    fun primary(): TextView? = tabs.findViewById(R.id.primaryButton)

    /**
     * Null unless the latest dialog is an AlertDialog that is still showing.
     */
    fun dialogMessage() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    fun getString(id: Int) = app.getString(id)

    /**
     * The first DialogFragment among the nav host's child fragments; null when none is open.
     */
    fun dialogList(): RecyclerView? = (tabs as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().firstOrNull()
        ?.dialog?.findViewById(R.id.list)

    /** The texts the home tab shows, top to bottom. */
    fun texts(view: View? = tabs.findViewById(R.id.contentLayout)): List<String> = when {
        // Depth-first over the content layout; hidden views and their children add nothing.
        view == null || !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
