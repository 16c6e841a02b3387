package com.weldaza.fma.feature.familyaccounts

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.weldaza.fma.feature.home.HomeScreen
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StudioServer

/** Family accounts from the toolbar of the started app: Jane switches to her family member Sam and acts for him. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class FamilyAccountsTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val home = HomeScreen(server)

    init {
        flag(true)
    }

    @After
    fun stop() {
        flag(false)
        server.stop()
    }

    private fun flag(on: Boolean) = FirebaseRemoteConfig.getInstance().setDefaults(mapOf("android_family_accounts_enabled" to on))

    private fun HomeScreen.switchTo(name: String) {
        val switch = tabs.findViewById<TextView>(R.id.userSwitch)
        settle { switch.isShown }
        switch.performClick()
        val list = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.userList)
        settle { list.childCount == 2 }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.userName).text == name }.performClick()
    }

    @Test
    fun theToolbarSwitchesBetweenJaneAndHerFamilyMember() = with(home) {
        open()
        val switch = tabs.findViewById<TextView>(R.id.userSwitch)
        settle { switch.isShown && switch.text == "Jane" }
        switchTo("Sam Doe")
        settle { "Welcome back, Sam!" in texts() && switch.text == "Sam" }
        switchTo("Jane Doe")
        settle { "Welcome back, Jane!" in texts() && switch.text == "Jane" }
    }

    @Test
    fun withTheFlagOffThereIsNoSwitch() = with(home) {
        flag(false)
        open()
        settle { "Reformer Flow" in texts() }
        assertEquals(View.GONE, tabs.findViewById<View>(R.id.userSwitch).visibility)
    }

    @Test
    fun homeAndProfileShowTheSelectedFamilyMember() = with(home) {
        open()
        switchTo("Sam Doe")
        settle { "Welcome back, Sam!" in texts() && "Mat Pilates" in texts() }
        assertEquals(listOf("Mat Pilates"), texts().filter { it in listOf("Reformer Flow", "Mat Pilates", "Barre Burn") }.distinct())
        tabs.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.schedule_nav
        settle { "Sam Doe" in shown() && "Mat Pilates" in shown() }
        assertEquals(false, "Reformer Flow" in shown())
    }

    private fun HomeScreen.shown(view: View = tabs.window.decorView): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }
}
