// Stand-in for the Pendo SDK sdk.pendo.io (no registry here serves it): sessions and events go to the log only.
package sdk.pendo.io

import android.content.Context
import android.util.Log

object Pendo {
    fun setup(context: Context, appKey: String, options: Any?, callback: Any?) {
        Log.d("Pendo", "setup")
    }

    fun startSession(visitorId: String?, accountId: String?, visitorData: Map<String, Any>?, accountData: Map<String, Any>?) {
        Log.d("Pendo", "session $visitorId $accountId")
    }

    fun track(event: String, properties: Map<String, Any>?) {
        Log.d("Pendo", "track $event $properties")
    }
}
