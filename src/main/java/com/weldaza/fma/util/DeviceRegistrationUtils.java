/*
 * Handles registering and unregistering this device for push messages. registerDevice turns on
 * Firebase auto-init. When the notification preference is on, or registration is forced, it starts
 * BrandedAppFcmRegistrationService with a send-token flag, but only if Google Play services is
 * available. fetchTokenIfNotificationsEnabled, when the same preference is on, fetches the FCM
 * token asynchronously. It then sends an UnregisterDeviceRequest for the current gym ID, and its
 * callbacks log the outcome and track success.
 */
package com.weldaza.fma.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import logging.Logger;

import com.android.volley.VolleyError;
import com.weldaza.fma.messaging.BrandedAppFcmRegistrationService;
import com.weldaza.reformfittrainingclub.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.Lazy;

import requests.UnregisterDeviceRequest;

import qualifier.QualifierFactory;

import org.koin.java.KoinJavaComponent;

import storage.GymIdStorage;

public class DeviceRegistrationUtils {

    /**
     * Resolved through Koin with the named qualifier. Being lazy, it is first looked up when
     * onFcmTokenReceived calls getValue().
     */
    private static final Lazy<GymIdStorage> gymIdStorage = KoinJavaComponent.inject(GymIdStorage.class, QualifierFactory.named("bma.gym_id.storage"));

    public static void cancelNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels only a notification posted with the app_name resource ID as its notification ID.
        if (nm != null)
            nm.cancel(R.string.app_name);
    }

    private static void onUnregisterSuccess(Boolean success) {
        // Tracks the analytics event whenever the success callback runs, whatever the Boolean
        // value.
        AnalyticsTracker2.getInstance().trackEvent("UserUnRegisteredOnGCM");
        Logger.debug("Server un-registration complete: %1$s", success);
    }

    private static void onUnregisterError(VolleyError error) {
        Logger.debug("Server un-registration fail: %1$s", error.getMessage());
    }

    private static void onFcmTokenReceived(Task<String> task) {
        // A failed token fetch only logs; no unregister request is sent.
        if (!task.isSuccessful()){
            Logger.debug("Unable to fetch FCM Registration Token");
            return;
        }
        String deviceRegistrationId = task.getResult();
        Logger.debug("Device Token Id %1$s", deviceRegistrationId);
        // The request takes the gym ID as a string, for example 42 becomes "42".
        String currentSiteId = String.valueOf(gymIdStorage.getValue().getGymId());
        new UnregisterDeviceRequest(currentSiteId, deviceRegistrationId, DeviceRegistrationUtils::onUnregisterSuccess, DeviceRegistrationUtils::onUnregisterError).send();
    }

    private static void requestTokenSend(Context context) {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // Only register if we have google play services
        if (result == ConnectionResult.SUCCESS) {
            Intent intent = new Intent(context, BrandedAppFcmRegistrationService.class);
            intent.putExtra("BrandedAppFcmRegistrationService.EXTRA_SEND_TOKEN", true);
            context.startService(intent);
        }
    }

    /**
     * Registers the device for push notifications when notifications are enabled or registration is forced.
     *
     * @param activity The activity to define the context
     * @param forceRegister If true, then attempt to register regardless of the notification settings
     */
    public static void registerDevice(Activity activity, boolean forceRegister) {

        // Auto-init lets Firebase generate and refresh the token the registration service sends.
        if (!FirebaseMessaging.getInstance().isAutoInitEnabled()) {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        }

        Context context = activity;

        // With readAgain set to false, the XML defaults are written only once, so the preference
        // read below sees the declared default instead of only the false fallback.
        PreferenceManager.setDefaultValues(context, R.xml.activity_settings, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean bRegistered = prefs.getBoolean(activity.getString(R.string.preference_key_notification), false);
        Logger.debug("RegisterDevice: [ %s :  %s, notificationEnabled=%s ]",
                activity.getClass().getSimpleName(),
                String.valueOf(forceRegister),
                String.valueOf(bRegistered));
        if (bRegistered || forceRegister) {
            DeviceRegistrationUtils.requestTokenSend(context);
        }
    }

    /**
     * If push notifications are enabled, fetches the current FCM token and un-registers
     * the device for the currently selected gym.
     * @param context The context used to read the preferences
     */
    public static void fetchTokenIfNotificationsEnabled(Context context) {
        PreferenceManager.setDefaultValues(context, R.xml.activity_settings, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean bRegistered = prefs.getBoolean(context.getString(R.string.preference_key_notification), false);
        if (bRegistered) {
            // The token task finishes asynchronously. This method returns before the token is
            // known, and the request is sent from the listener.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(DeviceRegistrationUtils::onFcmTokenReceived);
        }
    }

}
