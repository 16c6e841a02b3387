/*
 * Builds the app's repositories from the app's own Koin definitions, gathered into a private
 * KoinApplication that points at a local StudioServer over HTTP, with an in-memory Room database
 * behind the DAOs. Every test must call start, with the default data or an edited copy, before it
 * resolves anything from app. The authenticated OkHttp client adds a bearer token that start
 * issues for the seeded account. userSites builds a Volley-based repository by hand, taking only
 * the connect base URL from Koin, so it also needs start to have run.
 */
package com.weldaza.fma.core.data

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import api.ConnectUserService
import app.favorites.ClientProfileRepository
import app.favorites.FetchSource
import app.favorites.GlobalSettingsRepository
import app.model.NumericValue
import app.params.FindWapLocationsParam
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import com.android.volley.ExecutorDelivery
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthorizationParams
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.data.remote.service.UserSitesServiceImpl
import com.weldaza.fma.core.di.connectApiKey
import dataservice.ProfileApi
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import com.google.gson.JsonParser
import com.mindbodyonline.connect.utils.Endpoint
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.di.ApiUrlDefinition
import com.weldaza.fma.core.di.BaseOkHttpClientBuilderDefinition
import com.weldaza.fma.core.di.BookModuleBookModuleClosure1x17
import com.weldaza.fma.core.di.GsonDefinition
import com.weldaza.fma.core.di.KoinModulesCoreModuleClosure1x10
import com.weldaza.fma.core.di.KoinModulesCoreModuleClosure1x30
import com.weldaza.fma.core.di.KoinModulesNetworkingCoreModuleClosure1x29
import com.weldaza.fma.core.di.RetrofitBuilderDefinition
import com.weldaza.fma.core.di.baseOkHttpClientKey
import com.weldaza.fma.core.di.okHttpAuthenticatedClientKey
import com.weldaza.fma.core.di.okHttpNoTokenClientKey
import com.weldaza.fma.core.di.wapApiKey
import com.weldaza.fma.core.domain.WapLocationSortOrderEntity
import com.weldaza.fma.core.domain.WapVersionStateEntity
import com.weldaza.fma.core.domain.interactor.AppVersionCode
import com.weldaza.fma.core.domain.interactor.AppVersionName
import com.weldaza.fma.core.functional.CoalescenceOwner
import com.weldaza.fma.core.functional.CoalescenceOwnerImpl
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.io.File
import kotlinx.coroutines.runBlocking
import location.MbLocationService
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import server.StudioData
import server.StudioServer

/** The app's repositories against the stand-in studio server, over HTTP, built by the app's Koin definitions. */
@RunWith(RobolectricTestRunner::class)
class StudioRepositoriesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, BmaDatabase::class.java).build()
    /**
     * These fields stay unset until start runs, and stop reads them, so a test that never calls
     * start fails in stop with UninitializedPropertyAccessException.
     */
    private lateinit var server: StudioServer
    private lateinit var app: KoinApplication

    private fun start(data: StudioData = StudioData.load()) {
        server = StudioServer(data).start()
        // The URL is published before any Koin definition runs, and definitions run only when
        // first resolved.
        System.setProperty("studio.server", server.url)
        val jane = server.data.account("7c0e5a52-4f1e-4b7a-9d43-2b6f1c9e0a11")!!
        // The token is captured once, and every request from the authenticated client reuses it.
        val token = server.tokens.issue(jane, null)["access_token"]
        // koinApplication builds a standalone container that is not registered as the global
        // context, so it does not clash with a Koin already started by the application. It must be
        // closed in stop.
        app = koinApplication {
            androidContext(context)
            modules(module {
                single(definition = GsonDefinition)
                factory(definition = RetrofitBuilderDefinition)
                // This is a factory, so each get runs the definition again and returns a fresh
                // builder. Adding the interceptor for the authenticated client below therefore
                // does not reach the no-token client.
                factory(baseOkHttpClientKey, definition = BaseOkHttpClientBuilderDefinition)
                // The two base-URL singletons differ only by key and by the path passed in.
                single(wapApiKey, definition = ApiUrlDefinition("wap/"))
                single(connectApiKey, definition = ApiUrlDefinition("connect/"))
                single(okHttpNoTokenClientKey) { get<OkHttpClient.Builder>(baseOkHttpClientKey).build() }
                single(okHttpAuthenticatedClientKey) {
                    get<OkHttpClient.Builder>(baseOkHttpClientKey).addInterceptor { chain ->
                        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
                    }.build()
                }
                single { Endpoint.DEVELOPMENT }
                single(definition = KoinModulesNetworkingCoreModuleClosure1x29)
                single(definition = BookModuleBookModuleClosure1x17)
                single(definition = KoinModulesCoreModuleClosure1x10)
                single(definition = KoinModulesCoreModuleClosure1x30)
                // The DAOs all come from the single in-memory database, so every repository built
                // here shares one cache.
                single { db.wapLocationDao() }
                single { db.wapLocationInfoDao() }
                single { db.wapGlobalSettingsDao() }
                single { AppVersionName() }
                single { AppVersionCode() }
                single<CoalescenceOwner> { CoalescenceOwnerImpl() }
                // The profile repository is built by hand with its own Volley queue for the
                // location service, pointed at the wap base URL.
                single<ClientProfileRepository> {
                    SubscriberClientProfileRepositoryImpl(get<ConnectUserService>(), db.subscriberProfileDao(),
                        MbLocationService(RequestQueue(NoCache(), BasicNetwork(HurlStack())), get(wapApiKey)))
                }
            })
        }
    }

    private fun userSites(token: String?): UserSitesRepositoryImpl {
        // The queue has one network thread and its own delivery executor, so results arrive
        // without the main looper being pumped.
        val queue = RequestQueue(NoCache(), BasicNetwork(HurlStack()), 1, ExecutorDelivery(Executors.newSingleThreadExecutor())).apply { start() }
        val userToken = object : AuthorizationParams {
            override var accessToken: AccessToken? = AccessToken(token, 3600, null, tokenType = "Bearer")
        }
        // The connect base URL is resolved from app, so userSites must be called after start.
        return UserSitesRepositoryImpl(UserSitesServiceImpl(ProfileApi(queue, app.koin.get(connectApiKey), userToken)), db.userSiteDao())
    }

    @After
    fun stop() {
        // Koin is closed first, then the server and then the database that the definitions handed
        // out.
        app.close()
        server.stop()
        db.close()
    }

    @Test
    fun appStatusCheckAnswersObsoleteBelowTheOwnersMinimumVersion() = runBlocking {
        // The JSON file is read by a path relative to the working directory. The owner's
        // minimumVersionCode is set one above the running code, so the check has to report the app
        // as obsolete.
        val root = JsonParser().parse(File("stubs/server/studio.json").readText()).asJsonObject
        root.getAsJsonObject("owner").addProperty("minimumVersionCode", AppVersionCode()() + 1)
        start(StudioData(root))

        // 5100 is the owner id in the data. The result carries both the version state and the
        // owner's settings.
        val state = app.koin.get<GlobalSettingsRepository>().getOwnerSettings(5100)

        assertEquals(WapVersionStateEntity.VERSION_OBSOLETE, state.versionState)
        // The settings are still returned alongside the obsolete state.
        assertEquals(true, state.settings.hideFacebookLogin)
    }

    @Test
    fun gymListIsCachedAndReadBackSorted() = runBlocking {
        start()
        val repository = app.koin.get<GlobalSettingsRepository>()
        val byName = FindWapLocationsParam(5100, sortOrder = listOf(WapLocationSortOrderEntity.NAME to true))

        // The live fetch fills the location cache. The second read, with RemoteSource and a
        // name-ascending sort, is expected to come from that cache in alphabetical order.
        repository.getLocationListSuspend(FindWapLocationsParam(5100), FetchSource.LiveSource)
        val cached = repository.getLocationListSuspend(byName, FetchSource.RemoteSource)

        assertEquals(listOf("Reform Fit Alberta Arts", "Reform Fit Riverside"), cached.map { it.locationName })
        // The site ids follow the name order, so the sort moves whole rows and not just the names.
        assertEquals(listOf(52311L, 52310L), cached.map { it.siteId })
    }

    @Test
    fun subscriberProfileUpdateIsReturnedByTheNextRead() = runBlocking {
        start()
        val repository = app.koin.get<ClientProfileRepository>()
        val jane = IdentityUserId("7c0e5a52-4f1e-4b7a-9d43-2b6f1c9e0a11")
        val site = NumericValue("52310")
        // The first live read gives the stored address, which the save below then changes.
        val profile = repository.getClientProfile(jane, site, FetchSource.LiveSource)!!
        assertEquals("1200 SE Ash Street", profile.addressLine)

        // Only the address and mobile phone are changed, and the rest of the copy is sent as read.
        repository.saveClientProfile(profile.copy(addressLine = "77 NE Broadway", mobilePhone = "+1 503 555 0199"))
        val read = repository.getClientProfile(jane, site, FetchSource.LiveSource)!!

        assertEquals("77 NE Broadway", read.addressLine)
        assertEquals("+1 503 555 0199", read.mobilePhone)
        // The next live read returns both changed fields and keeps the unchanged first name, so
        // the save keeps untouched fields.
        assertEquals("Jane", read.firstName)
    }

    @Test
    fun userSitesAreLoadedOverVolleyAndCached() = runBlocking {
        start()
        // A separate token is issued here because the Volley repository takes its token directly
        // and not from the Koin client.
        val jane = server.tokens.issue(server.data.account("7c0e5a52-4f1e-4b7a-9d43-2b6f1c9e0a11")!!, null)["access_token"] as String
        val repository = userSites(jane)

        val loaded = repository.observeLocations(FetchSource.LiveSource).first()
        val cached = repository.observeLocations(FetchSource.RemoteSource).first()

        // The live read lists sites 52310 and 52311 with the client id the account has at each.
        assertEquals(listOf(52310L to "100015", 52311L to "200342"), loaded.map { it.siteId.toLong() to it.siteClientId.value })
        // The cached read is compared as a set of names, because this test checks only its
        // contents and not its order.
        assertEquals(loaded.map { it.siteName }.toSet(), cached.map { it.siteName }.toSet())
    }
}
