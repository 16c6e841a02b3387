/*
 * Checks the InitState that InitializeApplicationData returns for several setups of the server,
 * using definitions from the Koin context that GlobalContext already holds. Each test goes through
 * serve, which loads stubs/server/studio.json, applies an edit to it and starts a StudioServer at
 * the "studio.server" property. It then runs the interactor through await. await runs the suspend
 * call on Dispatchers.IO and settles until the call completes, and only then blocks on the
 * finished result.
 */
package com.weldaza.fma.feature.splash

import app.location.CredentialsManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.weldaza.fma.core.di.anonymousStorageKey
import com.weldaza.fma.core.feature.auth.data.cache.service.TokenCacheService
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.login.LoginViewModel
import com.weldaza.fma.feature.login.ThirdPartyAuthViewModel
import com.weldaza.fma.feature.login.WapGlobalSettingsViewModel
import com.weldaza.fma.feature.navigation.BottomNavigationState
import com.weldaza.fma.feature.navigation.BottomNavigationViewModel
import com.weldaza.fma.feature.profile.domain.interactor.GetLegacyLocations
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData.InitializeParams
import com.weldaza.fma.start.StartTest.Companion.settle
import initialization.InitState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import server.StudioData
import server.StudioServer

/** The start-up routing through the Koin modules the Application starts, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
class StartRoutingTest {
    /**
     * This is nullable because a server exists only once serve has run, and stop skips it when it
     * is null.
     */
    private var server: StudioServer? = null
    private val koin = GlobalContext.get()

    /** Serves the shipped data, changed by [edit]. */
    private fun serve(edit: JsonObject.() -> Unit = {}) {
        // The path is resolved from the test's working directory. edit changes the parsed root
        // object before the server is given the data.
        val data = JsonParser().parse(File("stubs/server/studio.json").readText()).asJsonObject.apply(edit)
        server = StudioServer(StudioData(data)).start().also { System.setProperty("studio.server", it.url) }
    }

    @After
    fun stop() {
        server?.stop()
    }

    private fun <T> await(block: suspend () -> T): T {
        // The call runs on IO so that the test thread stays free to settle while it waits.
        val call = CoroutineScope(Dispatchers.IO).async { block() }
        settle { call.isCompleted }
        // The call is already complete here, so runBlocking does not wait. await rethrows the
        // block's exception if it failed.
        return runBlocking { call.await() }
    }

    private fun start(edit: JsonObject.() -> Unit): InitState {
        serve(edit)
        // FromInitialState runs the start-up from the beginning, with no location chosen.
        return await { koin.get<InitializeApplicationData>()(InitializeParams.FromInitialState()) }
    }

    @Test
    fun theOwnersRecordStopsTheStart() {
        // The owner's record is set to enabled false, and the result must be Stopped.
        assertEquals(InitState.Stopped, start { getAsJsonObject("owner").addProperty("enabled", false) })
    }

    @Test
    fun anAppVersionBelowTheMinimumMustUpdate() {
        // The owner's minimumVersionCode is raised to 600000, and the start must end as
        // Terminated.
        assertEquals(InitState.Terminated, start { getAsJsonObject("owner").addProperty("minimumVersionCode", 600000) })
    }

    @Test
    fun aStudioWithoutLocationsCannotStart() {
        // An empty locations array must give Reset.
        assertEquals(InitState.Reset, start { add("locations", JsonParser().parse("[]")) })
    }

    @Test
    fun signedOutWithTwoLocationsAsksForALocationThenStartsAtThePickedOne() {
        serve()
        val initialize = koin.get<InitializeApplicationData>()

        // With the shipped data and no one signed in, the first run gives Redirect and leaves no
        // gym selected, which reads back as -1.
        assertEquals(InitState.Redirect, await { initialize(InitializeParams.FromInitialState()) })
        assertEquals(-1L, koin.get<GetSelectedGymId>().getGymId())

        // with no one signed in, the app user's token is fetched (the token params' sign-out on start)
        settle { koin.get<TokenCacheService>(anonymousStorageKey).getToken() != null }
        // A second run with location 1202 gives Ready and stores 1202 as the selected gym.
        assertEquals(InitState.Ready, await { initialize(InitializeParams.WithSelectedLocation(1202)) })
        assertEquals(1202L, koin.get<GetSelectedGymId>().getGymId())
        // The site id is 52311 once location 1202 has been picked.
        assertEquals(52311, koin.get<CredentialsManager>().siteId)
        // Only the picked location's name is listed.
        assertEquals(listOf("Reform Fit Alberta Arts"), await { koin.get<GetLegacyLocations>()() }.map { it.name })

        // the start's and the sign-in's view models resolve too
        listOf(SplashViewModel::class, LoginViewModel::class, ThirdPartyAuthViewModel::class, WapGlobalSettingsViewModel::class,
            BottomNavigationViewModel::class, BottomNavigationState::class).forEach { koin.get<Any>(it) }
    }
}
