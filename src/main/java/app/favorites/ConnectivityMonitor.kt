/*
 * Declares a single non-suspending check that reports whether the device is connected.
 */
package app.favorites

interface ConnectivityMonitor {
    fun isConnected(): Boolean
}
