/*
 * Checks that an Intent has at least one activity to handle it, and returns null when it has none.
 * buildResolvableIntent wraps a nullable Uri in an Intent with the given action, then passes it
 * through ensureResolvable, so a null Uri and an unhandled Intent both come out as null.
 */
package app.intent

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build

fun Intent?.ensureResolvable(context: Context): Intent? {
    return if (this != null) {
        // On API 33 and above the flag goes through ResolveInfoFlags; older releases use the
        // deprecated int overload with the same MATCH_DEFAULT_ONLY flag.
        val queryIntentActivities: List<ResolveInfo> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.queryIntentActivities(
                    this,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.queryIntentActivities(this, PackageManager.MATCH_DEFAULT_ONLY)
            }
        // Returns the receiver itself when any activity matched, otherwise null.
        takeIf { queryIntentActivities.isNotEmpty() }
    } else {
        null
    }
}

fun Uri?.buildResolvableIntent(context: Context, action: String): Intent? {
    val intent = this?.let { Intent(action, it) }
    return intent.ensureResolvable(context)
}
