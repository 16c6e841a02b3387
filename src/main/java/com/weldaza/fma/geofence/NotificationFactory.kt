/*
 * Builds and posts the app's notifications on a single "reminders" channel. A tap launches
 * SplashActivity through an immutable PendingIntent that carries the given extras. The check-in
 * reminder always uses id 11, so a new one replaces the last and cancelNotifications can remove
 * it. Review reminders use the event's hash code, so different events stay side by side.
 */
package com.weldaza.fma.geofence

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import app.location.CredentialsManager
import com.weldaza.fma.feature.splash.SplashActivity
import com.weldaza.fma.model.Visit
import com.weldaza.fma.model.views.ReviewEvent
import com.weldaza.fma.services.AlarmReceiver
import com.weldaza.reformfittrainingclub.R
import json.JsonUtils

/** The app's notifications: each opens the app (SplashActivity) with the extras it routes by. */
object NotificationFactory {
  private const val CHANNEL_ID = "reminders"
  private const val CHECK_IN_ID = 11

  /** The check-in reminder at the studio; the visit, if known, goes to the app. */
  @JvmStatic
  fun showCheckInNotification(context: Context, visit: Visit?) {
    val studio = CredentialsManager.getInstance(context).getGymName()
    // The title is the visit's name, or the studio name when no visit is given. The visit is added
    // as a Parcelable extra only when present.
    show(context, CHECK_IN_ID, visit?.name ?: studio, context.getString(R.string.check_in_notification_text, studio),
      Bundle().apply { visit?.let { putParcelable(AlarmReceiver.EXTRA_VISIT_CHECK_IN, it) } })
  }

  /** The reminder to review a visit; it opens the review ("StartAction" visitReview). */
  @JvmStatic
  fun showReviewNotification(context: Context, reviewEventJson: String) {
    // When fromJson returns null, no notification is shown.
    val event = JsonUtils.fromJson(reviewEventJson, ReviewEvent::class.java) ?: return
    // The raw JSON is passed on so the app can rebuild the event.
    show(context, event.hashCode(), context.getString(R.string.review_notification_title), context.getString(R.string.review_notification_text, event.description.orEmpty()),
      Bundle().apply { putString("StartAction", "visitReview"); putString("ReviewEvent", reviewEventJson) })
  }

  @JvmStatic
  fun show(context: Context, id: Int, title: String, text: String, extras: Bundle) {
    val manager = context.getSystemService(NotificationManager::class.java) ?: return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Creating the channel before every post is allowed; for an existing id, the system keeps
      // the user's settings.
      manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel_reminders), NotificationManager.IMPORTANCE_DEFAULT))
    }
    // NEW_TASK is needed because the context may not be an activity. CLEAR_TOP brings an existing
    // SplashActivity forward instead of stacking another one.
    val intent = Intent(context, SplashActivity::class.java).putExtras(extras)
      .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    // The notification id is also the request code. Different ids therefore get separate
    // PendingIntents, and FLAG_UPDATE_CURRENT refreshes the extras of one that shares an id.
    val content = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    manager.notify(id, NotificationCompat.Builder(context, CHANNEL_ID)
      .setSmallIcon(R.drawable.ic_check_mark)
      .setContentTitle(title)
      .setContentText(text)
      .setContentIntent(content)
      .setAutoCancel(true)
      .build())
  }

  /** Removes the check-in reminder (the geofence alarms are cancelled). */
  @JvmStatic
  fun cancelNotifications(context: Context) {
    // Only the check-in reminder is removed; review notifications stay.
    context.getSystemService(NotificationManager::class.java)?.cancel(CHECK_IN_ID)
  }
}
