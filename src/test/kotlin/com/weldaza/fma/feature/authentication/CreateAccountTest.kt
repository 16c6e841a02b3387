/*
 * Drives the real sign-up screen under Robolectric against a local StudioServer, through the
 * application's global Koin context, and then signs in as the new account. A second test checks
 * the view model's field validation and how server refusals map to CreateAccountError values.
 * await runs a block on an IO thread, pumps with settle until it completes, and rethrows any
 * failure. selectStudio must run first so that a location is chosen before the screen or
 * repositories are used.
 */
package com.weldaza.fma.feature.authentication

import account.CreateAccountError
import account.FieldValidationError
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.favorites.RegistrationRepository
import app.params.CredentialsParam
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.fma.core.di.userStorageKey
import com.weldaza.fma.core.feature.auth.data.cache.service.TokenCacheService
import com.weldaza.fma.feature.authentication.domain.PasswordValidationResult
import com.weldaza.fma.feature.authentication.domain.exception.CreateAccountException
import com.weldaza.fma.feature.authentication.presentation.PasswordInputView
import com.weldaza.fma.feature.login.domain.interactor.SubmitLogin
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData.InitializeParams
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import model.SiteId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import registration.CreateAccountRequest
import server.StudioServer
import java.time.Duration

/** Sign-up on the real screen against the stand-in server; the new user then signs in. */
@RunWith(RobolectricTestRunner::class)
class CreateAccountTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    /**
     * GlobalContext.get() throws unless Koin is already started, so the application has to start
     * it before this class is constructed.
     */
    private val koin = GlobalContext.get()

    @After
    fun stop() = server.stop()

    private fun <T> await(block: suspend () -> T): T {
        val call = CoroutineScope(Dispatchers.IO).async { runCatching { block() } }
        settle { call.isCompleted }
        // getOrThrow rethrows the block's exception on the test thread.
        return runBlocking { call.await() }.getOrThrow()
    }

    /**
     * Initialization runs first from the initial state and then with location 1202 selected, in
     * that order.
     */
    private fun selectStudio() {
        val initialize = koin.get<InitializeApplicationData>()
        await { initialize(InitializeParams.FromInitialState()) }
        await { initialize(InitializeParams.WithSelectedLocation(1202)) }
    }

    @Test
    fun createsAnAccountInTwoStepsThenSignsInAsThatUser() {
        selectStudio()
        val intent = Intent(ApplicationProvider.getApplicationContext(), AuthenticationActivity::class.java)
            .putExtras(AuthenticationArgs(AuthenticationActivity.StartMode.CREATE_ACCOUNT).toBundle())
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup().get()
        fun <T : View> view(id: Int) = activity.findViewById<T>(id)
        // The main looper is idled for one second of simulated time before each click on the next
        // button, so pending work finishes first.
        fun next() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)).also { view<View>(R.id.button_next).performClick() }
        // The form is ready once the country field shows the default country.
        settle { view<TextView>(R.id.country).text.toString() == "United States" }

        // An email that already has an account opens a dialog, and the dialog is dismissed before
        // trying a new address.
        view<TextView>(R.id.email).text = "jane.doe@example.com"
        next()
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).dismiss()

        view<TextView>(R.id.email).text = "new.member@example.com"
        next()
        // The email field being disabled marks the move to the second step.
        settle { !view<View>(R.id.email).isEnabled }

        // Clicking next with the name and password left empty is expected to set both field errors
        // without reaching the server.
        next()
        assertEquals(activity.getString(R.string.requirement_first_name_missing), view<TextInputLayout>(R.id.first_name_input_layout).error)
        assertEquals(activity.getString(R.string.does_not_meet_requirements), view<PasswordInputView>(R.id.password_view).error)

        view<PasswordInputView>(R.id.password_view).editText!!.setText("Reform2025!")
        view<TextView>(R.id.first_name).text = "Max"
        view<TextView>(R.id.last_name).text = "Member"
        next()
        // The test waits until the server holds the new account and the closing dialog is showing.
        // The last account must carry the first name that was entered.
        settle { server.data.accounts.any { it.email == "new.member@example.com" } && ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Max", server.data.accounts.last().firstName)

        // Signing in must store a token under the user storage key, and the server must tie that
        // token to the newly created account.
        await { koin.get<SubmitLogin>()(CredentialsParam("new.member@example.com", "Reform2025!", 0)) }
        val token = koin.get<TokenCacheService>(userStorageKey).getToken()!!
        assertEquals(server.data.accounts.last(), server.tokens.accountOf("Bearer " + token.accessToken))
    }

    @Test
    fun validationAndServerErrorsMapToFieldErrors() {
        val viewModel = koin.get<CreateAccountViewModel>()
        // A blank email gives EmailMissing, and an address with nothing after the "@" gives
        // EmailInvalid.
        assertEquals(FieldValidationError.EmailMissing, viewModel.validateEmail(" "))
        assertEquals(FieldValidationError.EmailInvalid, viewModel.validateEmail("jane@"))
        // The expected errors come in order: the password needs a digit or symbol, the last name
        // is empty and the country is null. The first name is valid, so it has no entry.
        assertEquals(
            listOf(FieldValidationError.PasswordValidationFailure(PasswordValidationResult.NoDigitOrSymbol), FieldValidationError.LastNameError, FieldValidationError.CountryError),
            viewModel.validateFields("Password", "Max", "", null),
        )

        val repository = koin.get<RegistrationRepository>()
        // create expects the request to fail and returns the error carried by the
        // CreateAccountException. A successful call leaves null, and the cast then throws.
        fun create(email: String, password: String) =
            runCatching { await { repository.createAccount(CreateAccountRequest(email, password, "Max", "Member", "US"), SiteId.fromLong(52311)) } }
                .exceptionOrNull().let { (it as CreateAccountException).error }
        // The server's refusal of a password with no digit or symbol must come back as
        // InvalidParametersResult naming that failure.
        assertEquals(CreateAccountError.InvalidParametersResult(listOf(FieldValidationError.PasswordValidationFailure(PasswordValidationResult.NoDigitOrSymbol))), create("max@example.com", "Passwords"))
        // An email that differs from an existing one only by letter case must give Conflict.
        assertEquals(CreateAccountError.Conflict, create("Jane.Doe@example.com", "Reform2025!"))
        // A refused request must leave no account behind on the server.
        assertFalse(server.data.accounts.any { it.email == "max@example.com" })
    }
}
