package com.weldaza.fma.feature.home

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.weldaza.fma.feature.home.presentation.PromosPagerActivity
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import server.StudioPromo
import server.StudioServer
import server.promos

/** What's hot on the home tab opens a promo group's pager, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class PromosPagerTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val home = HomeScreen(server)

    @After
    fun stop() = server.stop()

    /** The pager's semantics nodes (merged, as a user reaches them). */
    private fun Activity.nodes(): List<SemanticsNode> {
        // Compose content hangs off the view that implements RootForTest. Until it is attached,
        // the list is empty, so settle keeps polling.
        val root = views(window.decorView).filterIsInstance<RootForTest>().firstOrNull() ?: return emptyList()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)
        return all(root.semanticsOwner.rootSemanticsNode)
    }

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun SemanticsNode.texts() = config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }

    private fun Activity.texts() = nodes().flatMap { it.texts() }

    /** Taps "See more" and returns the link it opened; the user comes back from it a second later. */
    private fun Activity.seeMore(): String {
        val label = getString(R.string.see_more)
        // Runs the node's click action directly, as an accessibility click would, rather than
        // sending a touch.
        nodes().first { label in it.texts() }.config[SemanticsActions.OnClick].action!!()
        settle { shadowOf(this).peekNextStartedActivityForResult() != null }
        val link = shadowOf(this).nextStartedActivityForResult
        idle(1_000) // reading the link's page: the pager waits
        shadowOf(this).receiveResult(link.intent, Activity.RESULT_CANCELED, null)
        return link.intent.dataString!!
    }

    /**
     * Keeps the looper settling until the clock has moved on by [millis]. The pager's progress
     * only advances with that clock.
     */
    private fun idle(millis: Long) = SystemClock.uptimeMillis().plus(millis).let { until -> settle { SystemClock.uptimeMillis() >= until } }

    @Test
    fun aWhatsHotGroupOpensItsPromosWhichAdvanceLinkOutAndCloseAtTheEnd() = with(home) {
        // This promo is the one expected after the members link, so it is shown second.
        server.data.promos += StudioPromo(1202, 41, 2, "Open house", "https://reformfit.example/promos/open.png", "https://reformfit.example/open-house")
        open()
        settle { "Members' corner" in texts() }
        (views(tabs.window.decorView).first { it is TextView && it.text == "Members' corner" }.parent as View).performClick()
        // The pager is started from the application context, so the start is read from the app's
        // shadow, not the activity's.
        settle { shadowOf(app).peekNextStartedActivity() != null }
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(PromosPagerActivity::class.java.name, intent.component?.className)

        ShadowChoreographer.setPaused(true) // frames every 16 ms of the clock, as a display's (the pager's progress runs on them)
        ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16))
        val pager = open(intent)
        settle { "Members' corner" in pager.texts() } // the toolbar names the group
        assertEquals("https://reformfit.example/members", pager.seeMore())
        // Six seconds passes the first promo's five but stays well short of the second one ending,
        // so the second promo is showing.
        idle(6_000) // each promo shows for five seconds
        assertEquals("https://reformfit.example/open-house", pager.seeMore())
        settle { pager.isFinishing } // after the group's last promo the pager closes
    }
}
