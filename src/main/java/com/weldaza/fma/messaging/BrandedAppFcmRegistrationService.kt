/*
 * Registers this device for push messages when a start intent asks for it. It fetches the Firebase
 * token asynchronously, and on success `sendToken` reads the gym id from the Koin `GymIdStorage`
 * and sends a `RegisterDeviceRequest` that only logs its outcome. The service stops itself for
 * each start request.
 */
package com.weldaza.fma.messaging

import android.app.Service
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import com.weldaza.fma.core.di.gymIdStorageKey
import logging.Logger
import org.koin.core.context.GlobalContext
import requests.RegisterDeviceRequest
import storage.GymIdStorage

/** Sends this device's push token to the studio's push server for the selected gym when asked to. */
class BrandedAppFcmRegistrationService : Service() {

    override fun onBind(intent: Intent?) = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or a missing extra does nothing and stops at once.
        if (intent?.getBooleanExtra("BrandedAppFcmRegistrationService.EXTRA_SEND_TOKEN", false) == true) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                Logger.debug("FCM token fetched: %s", task.isSuccessful)
                if (task.isSuccessful) sendToken(task.result)
                // Runs after success or failure. With `startId`, the service stops only if no
                // later start has arrived.
                stopSelf(startId)
            }
        } else {
            stopSelf(startId)
        }
        // A killed service is not recreated, so a token fetch still pending at that point is
        // dropped.
        return START_NOT_STICKY
    }

    companion object {
        /** Registers [token] for the selected gym's push messages. */
        fun sendToken(token: String) {
            // Needs Koin to be started with a `GymIdStorage` bound under `gymIdStorageKey`.
            val gymId = GlobalContext.get().get<GymIdStorage>(gymIdStorageKey).gymId
            RegisterDeviceRequest(gymId.toString(), token, { Logger.debug("Server registration complete: %1\$s", it) },
                { Logger.debug("Server registration fail: %1\$s", it.message) }).send()
        }
    }
}
