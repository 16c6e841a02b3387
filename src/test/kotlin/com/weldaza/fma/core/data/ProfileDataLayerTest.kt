/*
 * Runs the check-in id, stored card and passes repositories over Volley, against routes this test
 * registers on a local StudioServer, with an in-memory Room database as the cache. The client
 * route counts its calls, so the test can tell reads served from the cache from those that reached
 * the server. Both routes answer with data only for site 52310. Other sites get a 404 or an empty
 * body, which the repositories are expected to turn into null or no passes.
 */
package com.weldaza.fma.core.data

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import api.ConnectV3Api
import app.favorites.FetchSource
import app.model.NumericValue
import app.params.FindPassesParam
import com.android.volley.ExecutorDelivery
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import com.mindbodyonline.android.auth.okhttp.domain.interactor.param.AuthorizationParams
import com.mindbodyonline.android.auth.okhttp.domain.model.AccessToken
import com.weldaza.fma.core.data.cache.BmaDatabase
import com.weldaza.fma.core.data.remote.service.ClientsServiceImpl
import com.weldaza.fma.core.data.remote.service.UserV3ServiceImpl
import com.weldaza.fma.core.domain.PassesSortOrderEntity
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Reply
import server.StudioServer

/** The client lookup (check-in id, stored card) and the passes over Volley, against routes the test adds to the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ProfileDataLayerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, BmaDatabase::class.java).build()
    private val server = StudioServer().start()
    private val jane = server.data.account("7c0e5a52-4f1e-4b7a-9d43-2b6f1c9e0a11")!!
    /**
     * The queue has one network thread and delivers responses on its own executor instead of the
     * main looper, so runBlocking tests need no looper pumping. apply starts the queue before any
     * request is added.
     */
    private val queue = RequestQueue(NoCache(), BasicNetwork(HurlStack()), 1, ExecutorDelivery(Executors.newSingleThreadExecutor())).apply { start() }
    private val connectUrl = (server.url + "connect/").toHttpUrl()
    /**
     * The token is issued by the server itself for the seeded account, with a lifetime of 3600
     * seconds.
     */
    private val userToken = object : AuthorizationParams {
        override var accessToken: AccessToken? = AccessToken(server.tokens.issue(jane, null)["access_token"] as String, 3600, null, tokenType = "Bearer")
    }
    /**
     * Only the client route increments this counter, once for each request it receives.
     */
    private var lookups = 0

    init {
        server.route("GET", "connect/User/Client") { call ->
            call.account
            lookups++
            val card = if (call.query("includeCreditCard") == "true") mapOf("cardType" to "Visa", "lastFour" to "4242") else null
            // Site 52310 is the only one known. Any other siteId gets a 404 "not-found" reply.
            if (call.query("siteId") == "52310") Reply.ok(mapOf("uniqueId" to "100015", "id" to "JD-100015", "clientCreditCard" to card))
            else Reply.error(404, "not-found")
        }
        server.route("GET", "connect/v3/User/{userId}/Passes") { call ->
            call.account
            // The siteId query parameter is required here, because !! throws when it is absent.
            // Each pass echoes that site back as a number.
            fun pass(id: Int, expires: String) = mapOf("id" to id, "name" to "Pass $id", "expirationDate" to expires, "siteId" to call.query("siteId")!!.toInt(), "programType" to "Class")
            // Other sites get an empty object with neither pass list.
            if (call.query("siteId") != "52310") return@route Reply.ok(emptyMap<String, Any>())
            // Active passes are sent with the later expiry first, ids 2 then 1. The inactive list
            // holds only pass 3.
            Reply.ok(mapOf("activePasses" to listOf(pass(2, "2027-03-01T00:00:00"), pass(1, "2027-01-01T00:00:00")), "inactivePasses" to listOf(pass(3, "2025-01-01T00:00:00"))))
        }
    }

    @After
    fun stop() {
        // Each test builds its own server and database, so both are released after every test.
        server.stop()
        db.close()
    }

    @Test
    fun checkInIdAndStoredCardAreTheSignedInClientsAndCached() = runBlocking {
        val clients = ClientsServiceImpl(queue, connectUrl, userToken)
        val checkIn = SubscriberClientCheckInIdRepositoryImpl(clients, db.clientAssignableIdDao())
        val cards = ClientCreditCardRepositoryImpl(clients, db.clientCreditCardDao())
        val jane = SubscriberClientId("100015")

        // The first read goes to the server. The RemoteSource read on the next line leaves the
        // lookup count at 1, so it is expected to be served from the cache.
        assertEquals("JD-100015", checkIn.getSubscriberClientCheckInId(jane, NumericValue("52310"))?.value)
        assertEquals("JD-100015", checkIn.getSubscriberClientCheckInId(jane, NumericValue("52310"), FetchSource.RemoteSource)?.value)
        assertEquals(1, lookups)
        // The route answers uniqueId 100015 whatever client is asked for, and the test expects no
        // check-in id for client 100016.
        assertNull(checkIn.getSubscriberClientCheckInId(SubscriberClientId("100016"), NumericValue("52310"), FetchSource.LiveSource))
        // Site 52311 gets a 404, which is expected to come back as null and not as an exception.
        assertNull(checkIn.getSubscriberClientCheckInId(jane, NumericValue("52311")))

        // The card fields come from the route's map, so the card repository must send
        // includeCreditCard=true. A null fetch source is accepted.
        assertEquals("4242", cards.getClientCreditCard(jane, NumericValue("52310"), null)?.lastFour)
        assertEquals("Visa", cards.getClientCreditCard(jane, NumericValue("52310"), FetchSource.RemoteSource)?.cardType)
    }

    @Test
    fun passesOfEverySiteAreLoadedCachedAndSorted() = runBlocking {
        val repository = UserPassesRepositoryImpl(UserV3ServiceImpl(ConnectV3Api(queue, connectUrl, userToken)), db.passesDao())
        // The parameter covers both sites, page 0 and page size 20, sorted by expiration date with
        // true as the direction. Only site 52310 yields passes.
        fun param(active: Boolean) = FindPassesParam(IdentityUserId(jane.id), setOf(NumericValue("52310"), NumericValue("52311")), 0, active, 20,
            listOf(PassesSortOrderEntity.EXPIRATION_DATE to true))

        // LiveSource returns the server's order, 2 then 1. The RemoteSource read of the cache is
        // sorted by expiry, so it gives 1 then 2. The inactive query gives only pass 3.
        assertEquals(listOf(2, 1), repository.observePasses(param(true), FetchSource.LiveSource).first().map { it.id })
        assertEquals(listOf(1, 2), repository.observePasses(param(true), FetchSource.RemoteSource).first().map { it.id })
        assertEquals(listOf(3), repository.observePasses(param(false), null).first().map { it.id })
    }
}
