// Stand-in for the Pendo SDK sdk.pendo.io (no registry here serves it): events go to the log only.
package sdk.pendo.io

import android.util.Log

object Pendo {
    fun track(event: String, properties: Map<String, Any>?) {
        Log.d("Pendo", "track $event $properties")
    }
}
