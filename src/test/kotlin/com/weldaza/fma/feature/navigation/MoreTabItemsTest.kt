/*
 * Checks which entries GetMoreTabItems returns for a signed-in member, depending on the settings
 * on location 1201 in the StudioServer's data and on a Firebase Remote Config default. Each test
 * gets its own StudioServer, whose url goes into the "studio.server" system property. The entries
 * helper runs its steps in a fixed order: it changes the settings, initializes the app data for
 * location 1201, signs in, and then reads the first emission of the items. Each entry becomes a
 * short string, so a whole list can be compared with one assertEquals.
 */
package com.weldaza.fma.feature.navigation

import app.param.CredentialsParam
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weldaza.fma.feature.login.domain.interactor.ValidateSubmitLogin
import com.weldaza.fma.feature.navigation.domain.interactor.GetMoreTabItems
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData.InitializeParams
import com.weldaza.fma.start.StartTest.Companion.await
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import menu.model.MenuEntry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import server.StudioServer
import server.locations
import server.siteClients

/** Which entries the More tab lists (GetMoreTabItems) for the studio's settings and who is signed in, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MoreTabItemsTest {
    /**
     * JUnit builds a new instance for each test, so every test starts its own server and publishes
     * its url before anything is fetched from Koin; stop() shuts it down after the test.
     */
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    /**
     * Koin's global context; entries fetches each interactor from it on every call.
     */
    private val koin = GlobalContext.get()

    @After
    fun stop() = server.stop()

    /** The entries at the Riverside studio for [email], signed in, after the studio's [settings] are set; named for reading. */
    private fun entries(email: String = "jane.doe@example.com", settings: Map<String, Boolean> = emptyMap()): List<String> {
        // The settings are added to location 1201 before initialization runs, so the data loaded
        // afterwards already holds them; first throws if that location is missing.
        settings.forEach { (name, value) -> server.data.locations.first { it.id == 1201 }.settings.addProperty(name, value) }
        await { koin.get<InitializeApplicationData>()(InitializeParams.WithSelectedLocation(1201)) }
        // toList collects the login flow to its end, so sign-in has finished before the items are
        // read.
        await { koin.get<ValidateSubmitLogin>()(CredentialsParam(email, "Reform2024!")).toList() }
        // Only the first emission of the items flow is used; for example, a Barcode with barcode
        // RF100015, format code128 and memberId "Reform Fit Riverside" becomes "card RF100015
        // code128 Reform Fit Riverside", a WhatsHot entry becomes its title's name, and any other
        // entry becomes its class name, such as "SignOut".
        return await { koin.get<GetMoreTabItems>()().first() }.map {
            when (it) {
                is MenuEntry.Barcode -> "card ${it.barcode} ${it.barcodeFormat} ${it.memberId}"
                is MenuEntry.WhatsHot -> it.title.name
                else -> it.javaClass.simpleName
            }
        }
    }

    /**
     * The four entries expected at the end of every list here, in this order, after the entries
     * that the settings control.
     */
    private val always = listOf("LocationInfo", "Notifications", "Settings", "SignOut")

    @Test
    fun aMemberHasTheirCardNamedByTheStudioGiftCardsWhenOnPromosReviewsAndPerkville() {
        // The Remote Config instance is shared by the whole process, so the finally on the next
        // line sets the flag back to false even when entries throws.
        FirebaseRemoteConfig.getInstance().setDefaults(mapOf("gift_cards_enabled" to true))
        val entries = try { entries() } finally { FirebaseRemoteConfig.getInstance().setDefaults(mapOf("gift_cards_enabled" to false)) }
        // Expected order: the member card first, then GiftCards, the What's hot groups, Reviews
        // and Perkville.
        val expected = listOf("card RF100015 code128 Reform Fit Riverside", "GiftCards", "New here?", "Workshops", "Reviews", "Perkville")
        assertEquals(expected + always, entries)
    }

    @Test
    fun theStudiosSwitchesTakeOutTheCardPromosReviewsAndPerkville() {
        // hideIdCard and disableReviewsTab switch off by being true, while enableWhatsHotTab and
        // perkvilleEnabled switch off by being false; together they leave only the four fixed
        // entries.
        val off = mapOf("hideIdCard" to true, "enableWhatsHotTab" to false, "disableReviewsTab" to true, "perkvilleEnabled" to false)
        assertEquals(always, entries(settings = off))
    }

    @Test
    fun withOneStudioTheCardNamesNoneAndWithoutAClientRecordThereIsNoCard() {
        // With location 1202 removed only one studio is left, and the card's last field then reads
        // null.
        server.data.locations.removeIf { it.id == 1202 }
        assertEquals("card RF100015 code128 null", entries().first())
        server.data.siteClients.removeIf { it.clientId == "100016" }
        assertEquals("New here?", entries("sam.doe@example.com").first())
    }
}
