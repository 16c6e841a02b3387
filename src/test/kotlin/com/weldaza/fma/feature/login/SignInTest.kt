/*
 * Runs the sign-in screens of AuthenticationActivity in Robolectric against a local studio server.
 * Each test seeds the app's data for studio 1202, builds the activity in LOGIN mode and waits for
 * the landing screen. openLogin then moves to the email form, and signIn fills and submits it,
 * waiting on a condition that the caller supplies. The tests cover which sign-in buttons the owner
 * allows, field validation, the server's refusals, a successful sign-in that changes what the
 * launcher opens, and the forgotten-password and verification-email paths.
 */
package com.weldaza.fma.feature.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.start.StartTest.Companion.launch
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import server.StudioServer
import server.outbox

/** The sign-in screens as the splash opens them for a user of the first studio, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Set by openLanding; view, text and click read from it, so openLanding has to run first in
     * each test.
     */
    private lateinit var activity: Activity

    @After
    fun stop() = server.stop()

    private fun view(id: Int): View = activity.findViewById(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    private fun click(id: Int) = view(id).performClick()
    private fun string(id: Int) = app.getString(id)

    /** The studio is picked (as the location picker does), then the sign-in entry opens on the landing screen. */
    private fun openLanding() {
        ShadowChoreographer.setPaused(true) // frames only as the clock moves: the loading overlay's spinner would keep idling busy
        // Initialisation runs on an IO coroutine, and the activity is built only after settle sees
        // it complete, so the screen opens with studio 1202 already selected.
        val init = CoroutineScope(Dispatchers.IO).async {
            GlobalContext.get().get<InitializeApplicationData>()(InitializeApplicationData.InitializeParams.WithSelectedLocation(1202))
        }
        settle { init.isCompleted }
        val intent = Intent(app, AuthenticationActivity::class.java)
            .putExtras(AuthenticationArgs(AuthenticationActivity.StartMode.LOGIN).toBundle())
        // setup() takes the activity through create, start and resume in one call.
        activity = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup().get()
        // The email button marks the landing screen as shown.
        settle { activity.findViewById<View>(R.id.continueWithEmailButton) != null }
    }

    private fun openLogin() {
        openLanding()
        click(R.id.signInLink)
        // The form's sign-in button marks the email form as shown.
        settle { activity.findViewById<View>(R.id.signInButton) != null }
    }

    /**
     * done decides when an attempt is over, because each call expects a different outcome: a field
     * error, a message, or the activity finishing.
     */
    private fun signIn(email: String, password: String, done: () -> Boolean) {
        (view(R.id.usernameEditText) as TextView).text = email
        (view(R.id.passwordEditText) as TextView).text = password
        // Moves the main looper's clock on by one second after typing, so any work the form posts
        // up to a second after a text change has run before the click.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        click(R.id.signInButton)
        settle(done)
    }

    /**
     * Returns a condition instead of a result, so that signIn can check it repeatedly: the message
     * layout is shown and its header is the given string.
     */
    private fun messageShows(header: Int) = { view(R.id.messageLayout).isShown && text(R.id.messageHeader) == string(header) }

    @Test
    fun landingOffersTheSignInWaysTheOwnerAllows() {
        openLanding()
        // Polls until the Facebook button is hidden; only then are the four visibilities read.
        settle { !view(R.id.continueWithFacebookButton).isShown }
        assertEquals(
            listOf(true, true, true, false),
            listOf(R.id.continueWithEmailButton, R.id.continueWithAppleButton, R.id.continueWithGoogleButton, R.id.continueWithFacebookButton)
                .map { view(it).isShown },
        )
    }

    @Test
    fun signInValidatesShowsRefusalsAndKeepsTheTokenForTheNextStart() {
        openLogin()
        // Both fields are empty, and the FORM subject is checked, so each layout gets its presence
        // error.
        signIn("", "") { (view(R.id.usernameLayout) as TextInputLayout).error != null }
        assertEquals(string(R.string.validation_email_missing), (view(R.id.usernameLayout) as TextInputLayout).error)
        assertEquals(string(R.string.validation_password_missing), (view(R.id.passwordLayout) as TextInputLayout).error)

        // Two refusals from the server, each shown as a message with its own title: a wrong
        // password, then an account that the server reports as locked.
        signIn("jane.doe@example.com", "wrong", messageShows(R.string.login_error_invalid_login_title))
        signIn("locked@example.com", "Reform2024!", messageShows(R.string.login_error_account_locked_title))
        // The leading space in the email doesn't stop the sign-in, which finishes the activity
        // with RESULT_OK.
        signIn(" jane.doe@example.com", "Reform2024!") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        // The next start from the launcher now goes to the tabs, because the token was kept.
        assertEquals(BottomNavigationActivity::class.java.name, launch().component?.className)
    }

    @Test
    fun forgotPasswordOpensTheResetPageAndAnUnverifiedUserGetsANewLink() {
        openLogin()
        click(R.id.forgotPassword)
        // The reset page opens as a view intent for the server's ForgotPassword address, not as a
        // screen in the app.
        val page = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(server.url + "identity/Account/ForgotPassword", page.dataString)
        // The test posts the reset form to that page itself, as a browser would, so the server
        // queues a password-reset email.
        val form = URL(page.dataString).openConnection() as HttpURLConnection
        form.doOutput = true
        form.outputStream.write("email=jane.doe%40example.com".toByteArray())
        assertEquals(200, form.responseCode)

        signIn("new@example.com", "Reform2024!", messageShows(R.string.login_error_unverified_title))
        // Tapping the unverified account's message asks the server for a new verification link.
        click(R.id.messageLayout)
        // Two emails in this order: the reset from the form above, then the verification.
        settle { server.data.outbox.size == 2 }
        assertEquals(listOf("jane.doe@example.com" to "password-reset", "new@example.com" to "verification"), server.data.outbox.map { it.to to it.kind })
        // Waits for the message to hide and a Material snackbar to appear before its text is read.
        settle { !view(R.id.messageLayout).isShown && activity.findViewById<View?>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(string(R.string.login_email_sent), text(com.google.android.material.R.id.snackbar_text))
    }
}
