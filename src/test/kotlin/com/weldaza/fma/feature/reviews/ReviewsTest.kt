/*
 * Drives the reviews screen under Robolectric, with a local StudioServer started per test and its
 * url put in the "studio.server" system property. Each test chains the helpers: reviews opens the
 * More tab's Reviews list and waits for its rows, then details clicks one row and finds the
 * ReviewDetailsDialog through the nav host. The test then clicks vote, report or edit, and settles
 * again on the changed views or on the records the server kept. The server is stopped after each
 * test.
 */
package com.weldaza.fma.feature.reviews

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.feature.home.HomeScreen
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StudioServer
import server.reviewReports
import server.reviewVotes

/** The studio's reviews from the More tab, a review's details, votes, reports and my own review, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp")
class ReviewsTest {
    /**
     * The property is set while this field initializes, so it is already in place when home is
     * built on the next line.
     */
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val home = HomeScreen(server)

    @After
    fun stop() = server.stop()

    /** Jane opens the More tab's Reviews; returns the list once it shows [count] reviews. */
    private fun reviews(count: Int): RecyclerView {
        home.open()
        home.more("Reviews")
        // childCount counts only the rows laid out on screen, so reaching the expected count
        // relies on the tall h900dp screen this class configures.
        settle { home.tabs.findViewById<RecyclerView>(R.id.reviewList)?.childCount == count }
        return home.tabs.findViewById(R.id.reviewList)
    }

    /** Opens the review of [list] that says [text]; returns its details once they show [shown] and my relation to it (its feedback line). */
    private fun details(list: RecyclerView, text: String, shown: String): View {
        // The !! makes the test fail here if no row with that text is on screen.
        home.row(list, text)!!.performClick()
        val fragments = (home.tabs as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Both conditions must hold, because the review text can show before the feedback line has
        // been filled.
        settle { detailsDialog(fragments)?.view?.let { shown in home.texts(it) && it.text(R.id.review_feedback).isNotEmpty() } == true }
        return detailsDialog(fragments)!!.requireView()
    }

    /**
     * Looks two levels down: first the nav host's primary child fragment, then that fragment's
     * child tagged "ReviewDetailsDialog". A null at any step gives null, so settle keeps polling.
     */
    private fun detailsDialog(host: NavHostFragment) = host.childFragmentManager.primaryNavigationFragment
        ?.childFragmentManager?.findFragmentByTag("ReviewDetailsDialog") as ReviewDetailsDialog?

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theStudiosReviewsOpenOneReviewsDetails() {
        val list = reviews(2)
        assertEquals(listOf("Great flow.", "Leo's cues are spot on."), (0 until 2).map { list.getChildAt(it).text(R.id.rating_row_review_text) })
        val review = details(list, "spot on", "Leo's cues are spot on.")
        // The summary is read before any vote. After one upvote the next test expects "3 of 3", so
        // both counts go up by one.
        assertEquals("2 of 2 people found this review helpful", review.text(R.id.review_summary))
        assertEquals("Was this review helpful?", review.text(R.id.review_feedback))
        assertEquals(View.GONE, review.findViewById<View>(R.id.review_edit).visibility)
    }

    @Test
    fun aHelpfulVoteCountsAndThanks() {
        val review = details(reviews(2), "spot on", "Leo's cues are spot on.")
        review.findViewById<View>(R.id.review_up).performClick()
        settle { review.text(R.id.review_summary) == "3 of 3 people found this review helpful" }
        assertEquals("Thanks for your feedback!", review.text(R.id.review_feedback))
        // The server must hold exactly one vote, and its status must be "upvote".
        assertEquals(listOf("upvote"), server.data.reviewVotes.map { it.status })
    }

    @Test
    fun aReportedReviewIsReportedAndHiddenForMe() {
        val list = reviews(2)
        details(list, "spot on", "Leo's cues are spot on.").findViewById<View>(R.id.review_report).performClick()
        // After the report the list drops from 2 rows to 1.
        settle { list.childCount == 1 }
        assertEquals("Great flow.", list.getChildAt(0).text(R.id.rating_row_review_text))
        // The report names the reported rating by id. The id is compared as 311.0 because the
        // stored record holds it as a Double.
        assertEquals(listOf(311.0), server.data.reviewReports.map { (it["rating"] as Map<*, *>)["id"] })
    }

    @Test
    fun myOwnReviewOpensTheRatingDialog() {
        val review = details(reviews(2), "Great flow", "Great flow.")
        // On my own review the vote button is gone and the edit button is used instead.
        assertEquals(View.GONE, review.findViewById<View>(R.id.review_up).visibility)
        review.findViewById<View>(R.id.review_edit).performClick()
        settle { home.dialogMessage() == home.app.getString(R.string.rate_review_rating, 4, "Great flow.") }
    }
}
