/*
 * Sets up the app's services when the process starts. It stores a static instance, initialises
 * Firebase and the data service, then starts Koin with the app context. The gym getters read the
 * selected site and location from the credentials manager.
 */
package com.weldaza.fma

import app.location.CredentialsManager
import com.weldaza.fma.core.data.remote.model.Gym
import com.google.firebase.FirebaseApp
import com.weldaza.fma.core.di.getKoinModules
import dataservice.MbDataService
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class Application : android.app.Application() {

    /**
     * Calls getInstance each time it is read; no reference is kept here.
     */
    val credentialsManager: CredentialsManager get() = CredentialsManager.getInstance(this)

    /** Keeps the selected location's gym info (its settings): the credentials manager. */
    val gymInfoManager: CredentialsManager get() = credentialsManager

    /** The selected location among the owner's gyms. */
    fun getGym(): Gym? = credentialsManager.run { getGyms().firstOrNull { it.studioId == siteId && it.locationId == getLocationId() } }

    override fun onCreate() {
        super.onCreate()
        // Set first, so code reached from the steps below can already read it; reading it before
        // onCreate throws.
        instance = this
        FirebaseApp.initializeApp(this)
        MbDataService.create(this)
        startKoin {
            androidContext(this@Application)
            modules(getKoinModules { emptyArray() })
        }
    }

    override fun onTerminate() {
        // Android calls onTerminate only in emulated processes, so on devices Koin is not stopped
        // here.
        stopKoin()
        super.onTerminate()
    }

    companion object {
        @JvmStatic
        lateinit var instance: Application
            private set
    }
}
