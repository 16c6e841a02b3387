package com.weldaza.fma.feature.profile

import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.favorites.IdentityInfoRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.login.LoginViewModel
import com.weldaza.fma.feature.navigation.BottomNavigationTest.Companion.openTabs
import com.weldaza.fma.feature.navigation.MoreViewModel
import com.weldaza.fma.feature.profile.domain.UserIdentityInfo.RelatedUserIdentityInfo
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import menu.model.MenuEntry
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import server.Device
import server.StudioServer
import server.devices

/** Signing out from the tabs, as the More tab does it, against the stand-in studio server. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val koin = GlobalContext.get()

    @After
    fun stop() = server.stop()

    companion object {
        /**
         * This device's push token is [token], where Firebase Messaging keeps it (the Firebase app, its context and token
         * store live on from the run's first test; the store is dropped to read it anew).
         */
        fun givePushToken(token: String) {
            // Drops Firebase Messaging's cached store, so the token written below is what it reads
            // next.
            FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
            val app = FirebaseApp.getInstance().applicationContext
            // The entry carries the current version code, so the token counts as belonging to this
            // build.
            val version = app.packageManager.getPackageInfo(app.packageName, 0).versionCode.toString()
            // commit writes at once, so the token is in place before the tabs open.
            app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|100000000000|*",
                JSONObject(mapOf("token" to token, "appVersion" to version, "timestamp" to System.currentTimeMillis())).toString()).commit()
        }
    }

    @Test
    fun signingOutPurgesTheUserUnregistersTheDeviceAndOffersSignIn() {
        // notifications are on, this device has a push token and gets the first studio's messages
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.preference_key_notification), true).commit()
        givePushToken("device-1")
        // The server has this device registered for site 1202. Signing out must remove it.
        server.data.devices += Device("device-1", 1202)
        openTabs()
        val status = koin.get<GetUserLoginStatus>()
        koin.get<LoginViewModel>().login("jane.doe@example.com", "Reform2024!")
        settle { status.isAuthenticated() }
        // An observer keeps the LiveData active; without it menuItems never gets a value.
        val more = koin.get<MoreViewModel>().apply { menuItems.observeForever { } }
        settle { more.menuItems.value?.contains(MenuEntry.SignOut) == true }
        val family = koin.get<IdentityInfoRepository>() // the user books for a family member
        family.saveIdentityInfo(RelatedUserIdentityInfo(IdentityUserId.of("sam"), "sam.doe@example.com", "Sam", "Doe"))

        var signedOut = false
        // The callback refreshes the menu before marking the sign-out done.
        more.signOut { more.refresh(); signedOut = true }
        // The device must be unregistered on the server and the menu back to its signed-out entry.
        settle { signedOut && server.data.devices.isEmpty() && more.menuItems.value?.contains(MenuEntry.Empty) == true }
        assertTrue(!status.isAuthenticated())
        // The family member saved before is purged along with the user.
        assertEquals(null, family.getIdentityInfo())
        assertTrue(MenuEntry.SignOut !in more.menuItems.value!!)
    }
}
