package com.weldaza.fma.messaging

import android.os.Bundle
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.weldaza.fma.geofence.NotificationFactory
import com.weldaza.reformfittrainingclub.R

/** The studio's push messages: each shows as a notification that opens the app (its data as the start's extras); a new token is registered while notifications are on. */
class BrandedAppFcmListenerService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val text = message.data["message"] ?: message.notification?.body ?: return
        val extras = Bundle().apply {
            message.data.forEach { (key, value) -> putString(key, value) }
            putString(EXTRA_MESSAGE, text)
        }
        NotificationFactory.show(this, R.string.app_name, message.notification?.title ?: getString(R.string.app_name), text, extras)
    }

    override fun onNewToken(token: String) {
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.preference_key_notification), false)) {
            BrandedAppFcmRegistrationService.sendToken(token)
        }
    }

    companion object {
        /** The message's text, which SplashActivity reads to open the app from a push message. */
        const val EXTRA_MESSAGE = "com.weldaza.fma.messaging.EXTRA_MESSAGE"
    }
}
