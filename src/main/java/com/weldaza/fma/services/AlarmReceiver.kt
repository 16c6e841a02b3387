package com.weldaza.fma.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import com.weldaza.fma.geofence.NotificationFactory
import com.weldaza.fma.model.Visit
import geofence.GeoFenceManager
import json.JsonUtils

/**
 * The reminders AlarmScheduler sets: a visit's review after it (the "ReviewEvent" it wrote) and the check-in before it
 * (the visit it wrote under [EXTRA_VISIT_CHECK_IN]); a studio's geofence sends the check-in alarm too, on entering.
 */
class AlarmReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    when (intent.action) {
      ACTION_REVIEW -> intent.getStringExtra("ReviewEvent")?.let { NotificationFactory.showReviewNotification(context, it) }
      GeoFenceManager.ACTION_GEOFENCE -> if (intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, true)) {
        NotificationFactory.showCheckInNotification(context, JsonUtils.fromJson(intent.getStringExtra(EXTRA_VISIT_CHECK_IN), Visit::class.java))
      }
    }
  }

  companion object {
    const val ACTION_REVIEW = "com.weldaza.reformfittrainingclub.REVIEW_NOTIFICATION_ALARM"

    /** The visit to check in to: JSON in the alarm, a Visit in the intent that opens the app (SplashActivity). */
    const val EXTRA_VISIT_CHECK_IN = "AlarmReceiver.EXTRA_VISIT_CHECK_IN"
  }
}
