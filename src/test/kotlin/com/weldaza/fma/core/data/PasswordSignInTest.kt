/*
 * Drives the password authorization repository over real HTTP, under Robolectric, against a local
 * StudioServer. It tries a wrong password, then the right one, then a token refresh, and checks
 * what the server sees and what the token storage holds. Responses come back on the main looper,
 * so await pumps that looper while the call runs on an IO thread.
 */
package com.weldaza.fma.core.data

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.model.LoginState
import app.params.CredentialsParam
import com.google.gson.Gson
import com.weldaza.fma.core.data.remote.exception.LoginAttemptException
import com.weldaza.fma.core.data.remote.service.EndpointProvider
import com.weldaza.fma.core.data.remote.service.OAuthTokenServiceImpl
import com.weldaza.fma.core.di.provideTokenStorage
import dataservice.MbDataService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StudioServer

@RunWith(RobolectricTestRunner::class)
class PasswordSignInTest {

    /**
     * This is the first field initializer, so the server is running and its URL is in the
     * studio.server property before the storage and services below are built.
     */
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val storage = provideTokenStorage(context, Gson(), "bma.user.storage")
    private val repository = PasswordAuthorizationRepositoryImpl(
        storage, OAuthTokenServiceImpl(MbDataService.create(context), EndpointProvider()), EndpointProvider(), Gson(),
    )

    @After
    fun stop() = server.stop()

    /** Runs [block] off the main thread while the main looper delivers Volley's answers. */
    private fun <T> await(block: suspend () -> T): Result<T> {
        // runCatching turns a thrown exception into a failed Result, so the test can inspect
        // wrong-password failures instead of the async job failing.
        val call = CoroutineScope(Dispatchers.IO).async { runCatching { block() } }
        // The main looper is idled every 10 ms until the coroutine finishes, so the runBlocking
        // await below returns at once.
        while (!call.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { call.await() }
    }

    @Test
    fun passwordSignInStoresTokenWrongPasswordIsLoginErrorAndRefreshGivesNewToken() {
        val wrong = await { repository.saveCredentials(CredentialsParam("jane.doe@example.com", "wrong", 0)) }
        // A rejected attempt with counter 0 is expected to carry LoginErrorAttempt(0) on a
        // LoginAttemptException and to leave the user signed out.
        assertEquals(LoginState.LoginErrorAttempt(0), (wrong.exceptionOrNull() as LoginAttemptException).loginState)
        assertTrue(!repository.isLoggedIn())

        await { repository.saveCredentials(CredentialsParam("jane.doe@example.com", "Reform2024!", 0)) }.getOrThrow()
        val signedIn = provideTokenStorage(context, Gson(), "bma.user.storage").getToken()!!
        // The server's token registry is keyed by the full header value, so the "Bearer " prefix
        // is added before looking up which account owns the token.
        assertEquals(server.data.accounts[1], server.tokens.accountOf("Bearer " + signedIn.accessToken))

        val refreshed = await { repository.refreshToken() }.getOrThrow()
        // A refresh must return a new refresh token, and the repository must then hand out the
        // refreshed token, which the server still ties to the same account.
        assertNotEquals(signedIn.refreshToken, refreshed.refreshToken)
        assertEquals(refreshed, repository.getAccessToken())
        assertEquals(server.data.accounts[1], server.tokens.accountOf("Bearer " + refreshed.accessToken))
    }
}
