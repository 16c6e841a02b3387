/*
 * Starts the app's screens and builds intents for the buy and browser screens. Most launchers set
 * the target class on an empty intent and call startActivity on the given context. The
 * bottom-navigation launcher first loads the location through an injected interactor inside a
 * coroutine, so that activity starts later, once the load returns or fails.
 */
package com.weldaza.fma.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.weldaza.fma.feature.buy.BuyActivity
import com.weldaza.fma.feature.location.domain.interactor.GetLocationInteractor
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.views.BrowserActivity
import com.weldaza.fma.views.InitLocationActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

object NavigationActivityHelper { 

    /**
     * Reading value on a Koin lazy resolves the interactor on first access; resolveGlobalSettings
     * only forwards here.
     */
    private fun resolveLazy(lazy: Lazy<GetLocationInteractor>): GetLocationInteractor {
        return lazy.value
    }

    fun resolveGlobalSettings(getWapGlobalSettings: Lazy<GetLocationInteractor>): GetLocationInteractor = resolveLazy(getWapGlobalSettings)

    @JvmStatic
    fun startSplashActivity(context: Context) {
        launchActivity(context, SplashActivity::class.java)
    }

    fun launchActivity(context: Context, cls: Class<*>) {
        val intent = Intent()
        intent.setClass(context, cls)
        context.startActivity(intent)
    }

    fun startInitLocationActivity(context: Context) {
        val myIntent = Intent()
        myIntent.setClass(context, InitLocationActivity::class.java)
        // CLEAR_TASK takes effect only together with NEW_TASK; the pair leaves
        // InitLocationActivity as the only activity in a fresh task.
        myIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(myIntent)
    }

    @JvmStatic
    fun startBottomNavigationActivity(context: Context, extras: Bundle = Bundle()) {
        val getWapGlobalSettings: Lazy<GetLocationInteractor> = inject(GetLocationInteractor::class.java)
        // GlobalScope is tied to no lifecycle, so this method returns before the activity starts,
        // and the launch still happens if the caller is gone.
        GlobalScope.launch {
            val intent = Intent()

            try {
                val globalSettings = resolveGlobalSettings(getWapGlobalSettings).loadLocation()
                // The flag is the inverse of hideHomeScreen, so a location with hideHomeScreen
                // true gives home_enabled false; on any exception the caller's extras go through
                // unchanged.
                extras.putBoolean("home_enabled", !globalSettings.hideHomeScreen)
            } catch (ex: Exception) {
                // If loading the settings fails, the Home screen option is left as it is.
            }

            intent.setClass(context, BottomNavigationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtras(extras)
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun launchBottomNavigation(context: Context) {
        startBottomNavigationActivity(context)
    }

    @JvmStatic
    fun createBuyIntent(context: Context?, args: Bundle?): Intent {
        val intent = Intent(context, BuyActivity::class.java)
        // A null args bundle throws NullPointerException here.
        intent.putExtras(args!!)

        return intent
    }
    
    @JvmStatic
    fun createBrowserIntent(context: Context?, url: String?): Intent {
        val intent = Intent()
        // A null context throws here; a null url is still stored under the extra key.
        intent.setClass(context!!, BrowserActivity::class.java)
        intent.putExtra("BrowserActivity.EXTRA_URL", url)
        return intent
    }
}
