/*
 * Schedules and cancels one-shot alarms that AlarmManager delivers as broadcasts to AlarmReceiver.
 * Review alarms carry a ReviewEvent as JSON and fire five minutes after a start date. The public
 * review methods ignore calls without a user id and do the AlarmManager work on a new thread.
 * Cancelling rebuilds the same action, data URI and request code from the same fields, so the
 * system matches the pending intent made when scheduling. Geofence alarms fire a few minutes
 * before a visit starts. Their request codes are kept as a serialized list in the default shared
 * preferences so cancelAllGeofenceAlarms can cancel each one and then clear the list.
 */
package com.weldaza.fma.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.location.CredentialsManager;

import logging.Logger;

import com.weldaza.fma.feature.authentication.domain.IdentityUserId;
import com.weldaza.fma.geofence.NotificationFactory;
import com.weldaza.fma.model.Visit;
import com.weldaza.fma.model.views.ReviewEvent;
import com.weldaza.fma.services.AlarmReceiver;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A wrapper/adapter over the AlarmManager class.
 */
public class AlarmScheduler {

    /**
     * Fixes the review type to APPOINTMENT; the date given here feeds the ReviewEvent whose hash
     * identifies the alarm.
     */
    public static void scheduleAppointmentReview(final Context context, final int scheduleItemId, final int locationId, final String scheduleItemDescription, final Date startDate, IdentityUserId userId) {
        scheduleReview(context, ReviewEvent.ReviewEventType.APPOINTMENT, scheduleItemId, locationId, scheduleItemDescription, startDate, userId);
    }

    public static void scheduleClassReview(final Context context, final int scheduleItemId, final int locationId, final String scheduleItemDescription, final Date startDate, IdentityUserId userId) {
        scheduleReview(context, ReviewEvent.ReviewEventType.CLASS, scheduleItemId, locationId, scheduleItemDescription, startDate, userId);
    }

    /**
     * A null userId returns silently. Otherwise the call returns before the alarm is set, because
     * the work runs on a new thread. A schedule and a cancel for the same event made close
     * together run on separate threads, so their order is not fixed.
     */
    public static void scheduleReview(final Context context, final ReviewEvent.ReviewEventType reviewEventType, final int scheduleItemId, final int locationId, final String scheduleItemDescription, final Date startDate, IdentityUserId userId) {
        if (userId == null) {
            return;
        }
        Thread t = new Thread(() -> setReviewAlarm(context, scheduleItemId, userId, locationId, scheduleItemDescription, startDate, reviewEventType));
        t.start();
    }

    public static void cancelAppointmentReview(final Context context, final int scheduleItemId, final int locationId, final String scheduleItemDescription, final Date endDate, IdentityUserId userId) {
        cancelReview(context, ReviewEvent.ReviewEventType.APPOINTMENT, scheduleItemId, locationId, scheduleItemDescription, endDate, userId);
    }

    /**
     * Same null-user rule and background thread as scheduleReview. The date passed must match the
     * one used when scheduling, because it goes into the ReviewEvent whose hash picks the alarm.
     */
    public static void cancelReview(final Context context, final ReviewEvent.ReviewEventType reviewEventType, final int scheduleItemId, final int locationId, final String scheduleItemDescription, final Date endDate, IdentityUserId userId) {
        if (userId == null) {
            return;
        }
        Thread t = new Thread(() -> cancelReviewAlarm(context, scheduleItemId, userId, locationId, scheduleItemDescription, endDate, reviewEventType));
        t.start();
    }

    private static void setReviewAlarm(final Context context, final int scheduleItemId, IdentityUserId userId, final int locationId, final String scheduleItemDescription, final Date startDate, final ReviewEvent.ReviewEventType reviewEventType) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The action, component and data URI must equal those built in cancelReviewAlarm; intent
        // matching compares these but not the extras.
        Intent intent = new Intent(context, AlarmReceiver.class).setAction("com.weldaza.reformfittrainingclub.REVIEW_NOTIFICATION_ALARM");
        Bundle bundle = new Bundle();
        ReviewEvent reviewEvent = new ReviewEvent(scheduleItemId, userId, locationId, scheduleItemDescription, startDate, reviewEventType);
        // The receiver gets the whole event as a JSON string stored under this key.
        bundle.putString("ReviewEvent", JsonUtils.toJson(reviewEvent));
        intent.putExtras(bundle);

        // NOTE: The following line fixes concurrent alarms which are scheduled with identical bundles.
        // If one alarm is scheduled and removed, the system will think the second alarm is the same
        // (because they have identical bundles) and discard it.  The fix is to set the URI
        // of the Intent.
        Uri data = new Uri.Builder()
                .scheme("reviewalarm")
                .authority(Integer.toString(reviewEvent.hashCode())).build();
        intent.setData(data);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        // The alarm fires five minutes after the start, for example a 10:00 start gives a 10:05
        // trigger.
        calendar.add(Calendar.MINUTE, 5);

        // The request code is the event hash. FLAG_UPDATE_CURRENT makes a second schedule of the
        // same event reuse the pending intent with the newest extras, so only one alarm remains.
        // FLAG_IMMUTABLE satisfies the mutability flag that recent Android versions require.
        PendingIntent pintent = PendingIntent.getBroadcast(context, reviewEvent.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (alarmMgr != null) {
            // RTC_WAKEUP wakes the device at the trigger time. If the alarm service is
            // unavailable, nothing is scheduled and no error is raised.
            alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pintent);
        }
    }

    private static void cancelReviewAlarm(final Context context, final int scheduleItemId, IdentityUserId userId, final int locationId, final String scheduleItemDescription, final Date endDate, final ReviewEvent.ReviewEventType reviewEventType) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class).setAction("com.weldaza.reformfittrainingclub.REVIEW_NOTIFICATION_ALARM");

        // NOTE: The following line fixes concurrent alarms which are scheduled with identical bundles.
        // If one alarm is scheduled and removed, the system will think the second alarm is the same
        // (because they have identical bundles) and discard it.
        ReviewEvent dummyReviewEvent = new ReviewEvent(scheduleItemId, userId, locationId, scheduleItemDescription, endDate, reviewEventType);
        // The request code and URI authority come from ReviewEvent.hashCode(). The cancel hits the
        // scheduled alarm only when this event hashes the same as the one built in setReviewAlarm.
        Uri data = new Uri.Builder()
                .scheme("reviewalarm")
                .authority(Integer.toString(dummyReviewEvent.hashCode()))
                .build();
        intent.setData(data);

        PendingIntent pintent = PendingIntent.getBroadcast(context, dummyReviewEvent.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (alarmMgr != null) {
            // It's safe to cancel an alarm that has already gone off.
            alarmMgr.cancel(pintent);
        }
    }


    /*
     *==========================================
     * Geofence Alarm Logic
     *==========================================
     */

    /**
     * List of geofence alarms that are set
     * This is saved in saveGeofenceAlarmIds and loaded by loadGeofenceAlarmIds
     */
    private static ArrayList<Integer> loadGeofenceAlarmIds(Context context) {
        // Never returns null. A missing key, a failed deserialization (which is logged) or a list
        // saved as null all yield a new empty list.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<Integer> alarmIdList = null;
        String locationSettingsData = preferences.getString("GeofenceAlarmReceiver.SAVED_ALARM_IDS", null);
        if (locationSettingsData != null) {
            try {
                // The stored string is the hex-like letter encoding written by
                // StringSerializer.serialize. The cast is unchecked, so anything stored under this
                // key must be an ArrayList of Integer.
                alarmIdList = (ArrayList<Integer>) StringSerializer.deserialize(locationSettingsData);
            } catch (Exception e) {
                Logger.error(e, "Error while trying to load alarmListString data from preferences");
            }
        }

        // If the alarm ids could not be loaded, initialize with empty list
        if (alarmIdList == null) {
            alarmIdList = new ArrayList<>();
        }

        return alarmIdList;
    }

    public static void scheduleGeofenceAlarm(final Context context, Visit visit) {

        CredentialsManager credMgr = CredentialsManager.getInstance(context);

        // The lead time defaults to 10 minutes. It is replaced by the current gym's self-check-in
        // setting only when the gym, its settings and the value are all present.
        int alarmMinutesBefore = 10;
        if (credMgr.getCurrentGym() != null && credMgr.getCurrentGym().getSettings() != null) {
            Integer settingsAlarmMinutesBefore = credMgr.getCurrentGym().getSettings().getSelfCheckInAlarmMin();
            if (settingsAlarmMinutesBefore != null) {
                alarmMinutesBefore = settingsAlarmMinutesBefore;
            }
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(visit.getStartDateTime());

        // Not schedule an alarm if it is in the past or if the visit is set to "to be determined"
        if (nowCal.after(startCal) || visit.isVisitTimeTBD()) {
            // Returns before anything is built or stored, so the ID list is only touched for
            // alarms that are actually set.
            return;
        }

        // Set the alarm "alarmMinutesBefore" the start, or at once if less time is left
        long milisecondsUntilStart = (startCal.getTimeInMillis() - nowCal.getTimeInMillis());
        int minutesBefore = alarmMinutesBefore;
        // The lead time shrinks when less time is left. For example, with a start 7.5 minutes away
        // and a 10-minute lead, 450000 ms < 600000 ms, so minutesBefore = 7 after integer division
        // truncates, and the trigger falls about 30 seconds from now.
        if (milisecondsUntilStart < (alarmMinutesBefore * 1000L * 60)) {
            minutesBefore = (int) (milisecondsUntilStart / (1000L * 60));
        }

        Logger.debug("Geofence Alarm setting alarm before %1$d minutes", minutesBefore);

        startCal.add(Calendar.MINUTE, -minutesBefore);

        // Truncates to the whole minute, which can put a shortened trigger slightly in the past.
        // AlarmManager fires such an alarm right away.
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);

        Intent intent = new Intent(context, AlarmReceiver.class).setAction("com.weldaza.reformfittrainingclub.GEOFENCE_ALARM");
        intent.putExtra("AlarmReceiver.EXTRA_VISIT_CHECK_IN", JsonUtils.toJson(visit));
        // The request code comes from the visit hash. Scheduling the same visit twice replaces its
        // pending intent, because FLAG_UPDATE_CURRENT is used, but it adds the ID to the stored
        // list again. Cancelling a duplicate ID twice has no extra effect.
        int alarmId = visit.hashCode() + 11;
        PendingIntent pintent = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        ArrayList<Integer> alarmList = loadGeofenceAlarmIds(context);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr != null) {
            // Plain RTC does not wake the device. The alarm is delivered once the device is next
            // awake after the trigger time.
            alarmMgr.set(AlarmManager.RTC, startCal.getTimeInMillis(), pintent);
        }
        // The ID is recorded even when no alarm service was available, so cancelAllGeofenceAlarms
        // still clears it later.
        alarmList.add(alarmId);
        saveGeofenceAlarmIds(context, alarmList);
        Logger.debug("Geofence Alarm (%1$d) registered for %2$s", alarmId, startCal);

    }

    /**
     * Saving null clears the stored list. If serialization throws, data stays null, and putString
     * with null removes the key, which loads back as an empty list.
     */
    private static void saveGeofenceAlarmIds(Context context, ArrayList<Integer> alarmList) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        String data = null;
        try {
            data = StringSerializer.serialize(alarmList);
        } catch (Exception e) {
            Logger.error(e, "Error while trying to save locationSettings data");
        }
        editor.putString("GeofenceAlarmReceiver.SAVED_ALARM_IDS", data);
        editor.apply();
    }

    private static void cancelGeofenceAlarm(Context context, Integer alarmId) {
        Intent intent = new Intent(context, AlarmReceiver.class)
                .setAction("com.weldaza.reformfittrainingclub.GEOFENCE_ALARM");
        // Matches the intent from scheduleGeofenceAlarm through its action, component and request
        // code; the visit extra is not part of matching. FLAG_CANCEL_CURRENT also cancels any
        // existing pending intent with this code.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, alarmId, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr != null) {
            alarmMgr.cancel(pIntent);
        }
    }

    /**
     * Cancels every recorded alarm, then clears the list, then removes the notifications posted
     * through NotificationFactory.
     */
    public static void cancelAllGeofenceAlarms(final Context context) {
        ArrayList<Integer> alarmList = loadGeofenceAlarmIds(context);
        for (Integer alarmId : alarmList) {
            cancelGeofenceAlarm(context, alarmId);
        }
        saveGeofenceAlarmIds(context, null);
        NotificationFactory.cancelNotifications(context);
    }

}
