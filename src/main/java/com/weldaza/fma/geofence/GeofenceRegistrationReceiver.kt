/*
 * Registers a proximity alert at the latitude and longitude stored on the signed-in account's
 * contact, with a 150 meter radius and no expiry (-1). Each unmet precondition (location
 * permission, an account with a contact, both coordinates) ends the method silently. The alert
 * sends a broadcast with GeoFenceManager's geofence action, limited to this app's package.
 */
package com.weldaza.fma.geofence

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import app.location.CredentialsManager
import com.weldaza.fma.util.PermissionChecks
import geofence.GeoFenceManager

/** Puts a proximity alert around the selected studio; entering it sends the geofence alarm. */
class GeofenceRegistrationReceiver : BroadcastReceiver() {

    /**
     * The permission is checked through PermissionChecks first, which the lint check cannot
     * follow.
     */
    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        if (!PermissionChecks.hasLocationPermission(context)) return
        val contact = CredentialsManager.getInstance(context).getAccount()?.contact ?: return
        val latitude = contact.latitude ?: return
        val longitude = contact.longitude ?: return
        val alarm = Intent(GeoFenceManager.ACTION_GEOFENCE).setPackage(context.packageName)
        // Request code 0 with FLAG_UPDATE_CURRENT means a later registration reuses the same
        // PendingIntent. FLAG_MUTABLE lets the location service add its entering extra to the
        // broadcast.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, alarm, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        context.getSystemService(LocationManager::class.java)
            ?.addProximityAlert(latitude, longitude, RADIUS_METERS, -1, pendingIntent)
    }

    private companion object {
        const val RADIUS_METERS = 150f
    }
}
