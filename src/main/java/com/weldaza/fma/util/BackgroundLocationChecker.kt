package com.weldaza.fma.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Whether to prompt before the location sign-in: location may be used in the foreground only. */
object BackgroundLocationChecker {
    fun shouldShowPrompt(context: Context): Boolean =
        PermissionChecks.hasLocationPermission(context) &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED
}
