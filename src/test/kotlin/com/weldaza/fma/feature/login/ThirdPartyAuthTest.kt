/*
 * Walks Google sign-in through the AppAuth library in Robolectric. The app's fragment starts
 * AppAuth's management activity for a result, and the test plays the browser against the local
 * server. It then delivers the redirect to AppAuth's receiver and hands the management activity's
 * result back to the app's activity. The first test then checks that the stored access token
 * belongs to the expected server account and that the next launcher start opens home signed in.
 * The second test checks how errors map to dialog texts and that, with no network capability set,
 * the network error dialog appears.
 */
package com.weldaza.fma.feature.login

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.mindbodyonline.connect.utils.OpenIdProvider
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.di.userStorageKey
import com.weldaza.fma.core.feature.auth.data.cache.service.TokenCacheService
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.fma.feature.home.HomeScreen
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData.InitializeParams
import com.weldaza.fma.start.StartTest.Companion.await
import com.weldaza.fma.start.StartTest.Companion.launch
import com.weldaza.fma.start.StartTest.Companion.open
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StudioServer

/** Sign-in with Google through AppAuth: discovery, the browser's sign-in at the stand-in, the redirect back, the code exchange. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyAuthTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val koin = GlobalContext.get()

    @After
    fun stop() = server.stop()

    /** The browser's part: the provider's page, then its sign-in form, whose answer redirects to the app. */
    private fun browse(url: String, email: String, password: String): String = await {
        // The GET only checks that the provider's page offers Google sign-in.
        assertTrue((URL(url).openConnection() as HttpURLConnection).inputStream.reader().readText().contains("Sign in with Google"))
        (URL(url).openConnection() as HttpURLConnection).run {
            // Redirects are not followed, so the Location header, which is the URI back into the
            // app, is returned rather than loaded.
            instanceFollowRedirects = false
            requestMethod = "POST"
            doOutput = true
            outputStream.write("email=$email&password=$password".toByteArray())
            getHeaderField("Location")
        }
    }

    /**
     * Opens in CREATE_ACCOUNT mode and navigates the nav host straight to the third-party fragment
     * with the GOOGLE provider, passing the landing screen by.
     */
    private fun openGoogleSignIn(): AuthenticationActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AuthenticationActivity::class.java)
            .putExtras(AuthenticationArgs(AuthenticationActivity.StartMode.CREATE_ACCOUNT).toBundle())
        return Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup().get().also {
            (it.supportFragmentManager.findFragmentById(R.id.auth_nav_host) as NavHostFragment).navController
                .navigate(R.id.thirdPartyAuthFragment, ThirdPartyAuthFragmentArgs(OpenIdProvider.GOOGLE, "Sign in").toBundle())
        }
    }

    @Test
    fun signsInWithGoogleInTheBrowserAndComesBackSignedIn() {
        val initialize = koin.get<InitializeApplicationData>()
        // Initialised twice, first from the initial state and then with studio 1202 selected,
        // before any screen is built.
        await { initialize(InitializeParams.FromInitialState()) }
        await { initialize(InitializeParams.WithSelectedLocation(1202)) }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val network = app.getSystemService(ConnectivityManager::class.java)
        // Gives the active network the internet capability; the second test leaves it unset and
        // gets the network error dialog.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        val browser = ComponentName("com.example.browser", "com.example.browser.Browser")
        // A browser package is registered with a signature and an activity that handles browsable
        // http and https views, so that AppAuth finds a browser to open.
        shadowOf(app.packageManager).run {
            installPackage(PackageInfo().apply { packageName = browser.packageName; signatures = arrayOf(Signature("0102")) })
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE); addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
            })
        }

        val activity = openGoogleSignIn()
        settle { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // The fragment starts AppAuth's management activity for a result; the test keeps that
        // request and runs the activity itself.
        val forResult = shadowOf(activity).nextStartedActivityForResult

        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, forResult.intent).setup()
        // The management activity starts the browser with the authorization URI, whose acr_values
        // must name the Google identity provider.
        val authorization = shadowOf(management.get()).nextStartedActivity.data!!
        assertEquals("idp:Google", authorization.getQueryParameter("acr_values"))
        val redirect = browse(authorization.toString(), "jane.doe@example.com", "Reform2024!")

        // The redirect reaches AppAuth's receiver as a view intent, and the receiver starts the
        // management activity again with it.
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))).create().get()
        // Paused, given the receiver's intent and resumed, as when the browser returns, so that
        // the management activity sets its result.
        management.pause().newIntent(shadowOf(receiver).nextStartedActivity).resume()
        // That result goes back to the app's activity as the answer to its original request, which
        // leads to the code exchange.
        shadowOf(activity).receiveResult(forResult.intent, shadowOf(management.get()).resultCode, shadowOf(management.get()).resultIntent)

        settle { activity.isFinishing }
        // Read from the user-scoped token cache; its access token, sent as a Bearer value, must
        // map to the server's second account.
        val token = koin.get<TokenCacheService>(userStorageKey).getToken()!!
        assertEquals(server.data.accounts[1], server.tokens.accountOf("Bearer " + token.accessToken))
        // the next start from the launcher opens home signed in as her
        shadowOf(app).clearNextStartedActivities()
        val home = HomeScreen(server).apply { tabs = open(launch()) }
        settle { "Welcome back, Jane!" in home.texts() }
    }

    @Test
    fun errorsMapToTheDialogTextsAndWithoutNetworkTheDialogShows() {
        // Mapping by type: NoNetworkException gives the network title and message, while the
        // IllegalStateException tested here gives the generic pair.
        assertEquals(R.string.third_party_auth_network_error_title to R.string.third_party_auth_network_error_message,
            ThirdPartyAuthFragment.errorMessage(NoNetworkException()))
        assertEquals(R.string.third_party_auth_error_title to R.string.third_party_auth_error_message,
            ThirdPartyAuthFragment.errorMessage(IllegalStateException()))

        val activity = openGoogleSignIn()
        // With no internet capability set in this test, opening the fragment shows a dialog titled
        // with the network error.
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(activity.getString(R.string.third_party_auth_network_error_title),
            ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
    }
}
