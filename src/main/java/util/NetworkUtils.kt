/*
 * Reports no network for a null context, else asks a new connectivity monitor.
 */
package util

import android.content.Context
import com.weldaza.fma.core.data.ConnectivityMonitorImpl

object NetworkUtils {
    fun isNetworkAvailable(context: Context?): Boolean = context != null && ConnectivityMonitorImpl(context).isConnected()
}
