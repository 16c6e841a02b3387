package com.weldaza.fma

import app.location.CredentialsManager

class Application : android.app.Application() {

    val credentialsManager: CredentialsManager get() = CredentialsManager.getInstance(this)

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: Application
            private set
    }
}
