/*
 * Names the calendar and location permissions and reports whether each one is granted for a
 * context.
 */
package com.weldaza.fma.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionChecks {
    companion object {
        val calendarPermission: String
            get() = Manifest.permission.WRITE_CALENDAR

        val calendarPermissions: Array<String>
            get() = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)

        val locationPermission: String
            get() = Manifest.permission.ACCESS_FINE_LOCATION

        /**
         * Only the write permission is checked, although calendarPermissions holds both read and
         * write.
         */
        fun hasCalendarPermission(context: Context): Boolean {
            return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, calendarPermission)
        }

        fun hasLocationPermission(context: Context): Boolean {
            return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, locationPermission)
        }
    }
}
