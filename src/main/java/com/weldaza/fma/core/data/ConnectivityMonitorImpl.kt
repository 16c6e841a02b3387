/*
 * Reports whether the active network has the internet capability, giving false when the service,
 * network or capabilities are missing.
 */
package com.weldaza.fma.core.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.favorites.ConnectivityMonitor

/** Whether the device has a network that reaches the internet. */
class ConnectivityMonitorImpl(private val context: Context) : ConnectivityMonitor {
    override fun isConnected(): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        // Only NET_CAPABILITY_INTERNET is checked, not whether the network was validated.
        return manager.getNetworkCapabilities(manager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }
}
