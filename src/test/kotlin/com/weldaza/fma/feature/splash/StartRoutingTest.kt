package com.weldaza.fma.feature.splash

import android.content.Context
import android.os.Looper
import app.location.CredentialsManager
import androidx.test.core.app.ApplicationProvider
import app.favorites.CreditCardRepository
import com.weldaza.fma.core.di.ProfileModuleProfileModuleClosure1x1
import com.weldaza.fma.core.di.ProfileModuleProfileModuleClosure1x26
import com.weldaza.fma.core.di.ProfileModuleProfileModuleClosure1x27
import com.weldaza.fma.core.di.ProfileModuleProfileModuleClosure1x29
import com.weldaza.fma.core.di.ProfileModuleProfileModuleClosure1x41
import com.weldaza.fma.core.feature.auth.data.cache.service.TokenCacheService
import com.weldaza.fma.feature.authentication.domain.interactor.GetIdentityTokenPayload
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.core.di.anonymousStorageKey
import com.weldaza.fma.core.di.authenticationModule
import com.weldaza.fma.core.di.coreModule
import com.weldaza.fma.core.di.familyAccountsModule
import com.weldaza.fma.core.di.navigationModule
import com.weldaza.fma.core.di.networkingCoreModule
import com.weldaza.fma.core.di.splashModule
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetLegacyLocations
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetPrimaryUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedConnectUserProfile
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.LogoutUser
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData.InitializeParams
import com.weldaza.fma.feature.login.LoginViewModel
import com.weldaza.fma.feature.login.ThirdPartyAuthViewModel
import com.weldaza.fma.feature.login.WapGlobalSettingsViewModel
import com.weldaza.fma.feature.navigation.BottomNavigationState
import com.weldaza.fma.feature.navigation.BottomNavigationViewModel
import dataservice.MbDataService
import initialization.InitState
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StudioServer
import wellness.VirtualWellnessRepository

/** The start-up routing through the Koin modules the Application starts, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
class StartRoutingTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val koin = GlobalContext.get()

    @After
    fun stop() {
        server.stop()
    }

    /** Lets the main looper deliver Volley's answers until [done]. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun <T> await(block: suspend () -> T): T {
        val call = CoroutineScope(Dispatchers.IO).async { block() }
        idleUntil { call.isCompleted }
        return runBlocking { call.await() }
    }

    @Test
    fun signedOutWithTwoLocationsAsksForALocationThenStartsAtThePickedOne() {
        val initialize = koin.get<InitializeApplicationData>()

        assertEquals(InitState.Redirect, await { initialize(InitializeParams.FromInitialState()) })
        assertEquals(-1L, koin.get<GetSelectedGymId>().getGymId())

        // with no one signed in, the app user's token is fetched (the token params' sign-out on start)
        idleUntil { koin.get<TokenCacheService>(anonymousStorageKey).getToken() != null }
        assertEquals(InitState.Ready, await { initialize(InitializeParams.WithSelectedLocation(1202)) })
        assertEquals(1202L, koin.get<GetSelectedGymId>().getGymId())
        assertEquals(52311, koin.get<CredentialsManager>().siteId)
        assertEquals(listOf("Reform Fit Alberta Arts"), await { koin.get<GetLegacyLocations>()() }.map { it.name })

        // the start's and the sign-in's view models resolve too (sign-up's countries have no repository yet)
        listOf(SplashViewModel::class, LoginViewModel::class, ThirdPartyAuthViewModel::class, WapGlobalSettingsViewModel::class,
            BottomNavigationViewModel::class, BottomNavigationState::class).forEach { koin.get<Any>(it) }
    }
}
