package geofence

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager

/** The proximity alerts around the studio's locations that remind the user to check in. */
class GeoFenceManager private constructor(private val context: Context) {

    /** Removes the alerts, if any were set, then calls [onStopped]. */
    fun stopMonitoring(onStopped: () -> Unit) {
        val intent = Intent(ACTION_GEOFENCE).setPackage(context.packageName)
        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)?.let {
            context.getSystemService(LocationManager::class.java)?.removeProximityAlert(it)
            it.cancel()
        }
        onStopped()
    }

    companion object {
        /** The broadcast a geofence alert sends (set by GeofenceRegistrationReceiver, removed by [stopMonitoring]). */
        const val ACTION_GEOFENCE = "com.weldaza.reformfittrainingclub.GEOFENCE_ALARM"

        @Volatile
        private var instance: GeoFenceManager? = null

        fun getInstance(context: Context): GeoFenceManager = instance ?: synchronized(this) {
            instance ?: GeoFenceManager(context.applicationContext).also { instance = it }
        }
    }
}
