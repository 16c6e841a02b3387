package com.weldaza.fma.feature.video

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.favorites.AuthRepository
import app.params.CredentialsParam
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.fma.feature.navigation.BottomNavigationTest.Companion.openTabs
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StudioServer
import server.VideoAccess
import server.videoAccess

/** The video tab of a started app (the first studio, Alberta Arts), against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w720dp-h1600dp")
class VideoTabTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var tabs: Activity

    @After
    fun stop() = server.stop()

    private fun grantVideos() = server.data.videoAccess.add(VideoAccess(JANE, 52311))

    /** Opens the video tab, signed out. */
    private fun openVideoTab() {
        tabs = openTabs()
        tabs.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.video_nav
        settle { tabs.findViewById<View>(R.id.logged_out_state)?.isShown == true }
    }

    private fun signIn() {
        val call = CoroutineScope(Dispatchers.IO).async {
            GlobalContext.get().get<AuthRepository>().saveCredentials(CredentialsParam("jane.doe@example.com", "Reform2024!", 0))
        }
        settle { call.isCompleted }
    }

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

    @Test
    fun signedOutTheTabOffersSignInSignedInItShowsNewVideosAndEachCategory() {
        grantVideos()
        openVideoTab()
        assertEquals(app.getString(R.string.sign_in_to_browse_header), tabs.findViewById<TextView>(R.id.logged_out_header).text)
        tabs.findViewById<View>(R.id.sign_in).performClick()
        val auth = shadowOf(app).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, auth.component?.className)
        assertEquals(AuthenticationActivity.StartMode.LOGIN, AuthenticationArgs.fromBundle(auth.extras!!).launchMode)

        signIn()
        val newest = listOf("Morning Mobility", "Springs and Straps", "Reformer Foundations")
        settle { rows().size == 3 }
        assertEquals(
            listOf("New videos" to newest, "Reformer" to newest.drop(1), "Mobility" to newest.take(1)),
            rows(),
        )
    }

    companion object {
        const val JANE = "7c0e5a52-4f1e-4b7a-9d43-2b6f1c9e0a11"
    }
}
