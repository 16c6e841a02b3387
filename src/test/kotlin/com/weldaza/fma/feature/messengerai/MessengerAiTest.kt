package com.weldaza.fma.feature.messengerai

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.weldaza.fma.feature.login.LoginViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.start.StartTest.Companion.await
import com.weldaza.fma.start.StartTest.Companion.launch
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import server.StudioServer
import server.locations
import snippet.MessengerAiSnippet
import snippet.SnippetState

/** The AI messenger, opened from home at a studio that enables it, against the stand-in studio server and its messenger host. */
@RunWith(RobolectricTestRunner::class)
class MessengerAiTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }

    @After
    fun stop() = server.stop()

    @Test
    fun homesMessengerButtonOpensTheStudiosWidgetWhichAnswersAMessage() {
        val home = openHome()
        settle { home.findViewById<View>(R.id.messengerAiButton)?.isShown == true }
        home.findViewById<View>(R.id.messengerAiButton).performClick()
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        ShadowChoreographer.setPaused(true) // the spinner's endless animation would keep the looper busy
        val messenger = open(app.nextStartedActivity) as MessengerAiActivity

        // the page the app builds loads the widget from the studio's messenger host with the studio's token
        settle { webView(messenger.window.decorView) != null }
        // The page is built in the app and loaded as data, with the messenger host as its base
        // URL.
        val page = shadowOf(webView(messenger.window.decorView)).lastLoadDataWithBaseURL
        assertEquals(server.url + "bowtie.ai/", page.baseUrl)
        // Pulls the quoted script URL and the token that follows it out of the page the app built,
        // script first.
        val (script, token) = Regex("\"([^\"]+bowtie_widget\\.js)\",\"([^\"]+)\"").find(page.data)!!.destructured
        // The token is the studio's own. The script is served under the server's messenger host
        // path.
        assertEquals("rf-alberta-bowtie-52311" to server.url + "bowtie.ai/bowtieJS/bowtie_widget.js", token to script)

        // once the page has loaded, the fetch's 10-second time-out no longer drops it
        shadowOf(webView(messenger.window.decorView)).webViewClient.onPageFinished(webView(messenger.window.decorView), page.baseUrl)
        // Eleven seconds passes the ten-second time-out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertTrue(messenger.viewModel.snippetState.value is MessengerAiSnippet.Snippet)

        // the widget (a web view runs no script here: the test sends what it sends) greets, then answers a question
        assertTrue("window.bowtieDataToken" in fetch(script))
        // Posts the token and text as JSON, and reads the answer's text field.
        val ask = { text: String -> StudioServer.gson.fromJson(fetch(page.baseUrl + "messages", "{\"token\":\"$token\",\"text\":\"$text\"}"), Map::class.java)["text"] as String }
        // An empty message gets the greeting.
        assertTrue(ask("").startsWith("Hi! I'm Reform Fit Alberta Arts' assistant."))
        assertEquals("We're open 7 AM - 8 PM on weekdays and 9 AM - 1 PM on weekends.", ask("What are your opening hours?"))
    }

    @Test
    fun theButtonNeedsTheStudiosTokenAndAWidgetPageNotLoadedIn10SecondsIsDropped() {
        // An empty token hides the button.
        server.data.locations.first { it.id == 1202 }.settings.addProperty("messengerAiToken", "")
        val home = openHome()
        settle { home.findViewById<View>(R.id.swipeRefreshLayout).isShown }
        assertFalse(home.findViewById<View>(R.id.messengerAiButton).isShown)

        val viewModel = GlobalContext.get().get<MessengerAiViewModel>()
        // With no button, the fetch is started through the view model. Its page never finishes
        // loading here, so the time-out returns it to Idle.
        viewModel.fetchMessengerAiSnippet()
        settle { viewModel.snippetState.value is MessengerAiSnippet.Snippet }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(SnippetState.Idle, viewModel.snippetState.value)
    }

    /** Jane signs in at Alberta Arts and starts the app from the launcher: it opens at home. */
    private fun openHome(): android.app.Activity {
        val koin = GlobalContext.get()
        await { koin.get<InitializeApplicationData>()(InitializeApplicationData.InitializeParams.WithSelectedLocation(1202)) }
        // Signs in through the view model, then waits until the sign-in is recorded before
        // starting from the launcher.
        koin.get<LoginViewModel>().login("jane.doe@example.com", "Reform2024!")
        settle { koin.get<GetUserLoginStatus>().isAuthenticated() }
        return open(launch())
    }

    private fun fetch(url: String, body: String? = null): String = (URL(url).openConnection() as HttpURLConnection).run {
        // Only a body turns the request into a POST.
        if (body != null) { requestMethod = "POST"; doOutput = true; outputStream.write(body.toByteArray()) }
        inputStream.readBytes().toString(Charsets.UTF_8)
    }

    /**
     * Depth-first. The first WebView found wins.
     */
    private fun webView(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
}
