/*
 * Moves one visit through start times and states on the server, refreshing home after each change,
 * and checks whether the next visit card offers check-in, details or a livestream join. Each
 * change builds on the ones before it, so their order matters. The test ends with a booked
 * livestream two hours ahead: its join button shows, but clicking it gives the too-early message.
 */
package com.weldaza.fma.feature.home

import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StudioServer

/** The next visit card's action: check-in from the studio's sign-in window (twenty minutes) until the class ends, to a booked class only; a livestream's join. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class NextVisitRulesTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val home = HomeScreen(server)

    @After
    fun stop() = server.stop()

    @Test
    fun checkInIsOfferedInsideTheSignInWindowOrWhileTheClassRunsToABookedClassAndALivestreamIsJoinedFromAnHourBefore() = with(home) {
        visit(9001).startIn(15)
        open()
        settle { primary()?.text == getString(R.string.class_check_in) }
        val reformer = visit(9001)
        // Starting in 30 minutes falls outside the sign-in window, and having started 20 minutes
        // ago falls inside the running class. A livestream replaces check-in with join. Once the
        // class is cancelled, the next visit is a waitlisted one, which offers only details.
        listOf<Pair<() -> Unit, Int>>(
            { reformer.startIn(30) } to R.string.view_details,
            { reformer.startIn(-20) } to R.string.class_check_in,
            { reformer.livestream = "https://live.reformfit.example/7001" } to R.string.action_join_live_stream,
            { reformer.status = "Cancelled"; visit(9002).startIn(10) } to R.string.view_details, // waitlisted
        ).forEach { (change, action) ->
            change()
            // refreshUntil keeps pulling until the card shows the expected action, since home can
            // ignore a pull while loading.
            refreshUntil { primary()?.text == getString(action) }
        }
        // Turned into a booked livestream starting in two hours, which is still outside the join
        // window.
        visit(9002).apply { status = "Booked"; livestream = "https://live.reformfit.example/7002"; startIn(2 * 60) }
        refreshUntil { primary()?.text == getString(R.string.action_join_live_stream) }
        primary()!!.performClick()
        settle { dialogMessage() == getString(R.string.live_stream_too_early) }
    }
}
