package com.weldaza.fma.messaging

import android.app.Service
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessaging
import logging.Logger

/** Fetches this device's push token when asked to send it; the studio's push server is not part of this build. */
class BrandedAppFcmRegistrationService : Service() {

    override fun onBind(intent: Intent?) = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.getBooleanExtra("BrandedAppFcmRegistrationService.EXTRA_SEND_TOKEN", false) == true) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                Logger.debug("FCM token fetched: %s", task.isSuccessful)
                stopSelf(startId)
            }
        } else {
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }
}
