package com.weldaza.fma.util

import android.content.Context
import android.content.SharedPreferences
import java.util.Date

/**
 * Utility class to track when a user has dismissed the privacy policy prompt.
 */
object PrivacyPolicyPrefs {
    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("FMAPref", Context.MODE_PRIVATE)
    }

    /**
     * @return A timestamp of when the privacy policy notice was dismissed.
     *         Returns 0 if it has not been dismissed.
     */
    @JvmStatic
    fun getPolicyDismissalTime(context: Context): Long {
        // A missing key reads as 0, which means not dismissed.
        return getPrefs(context).getLong("privacy_policy_dismissal_time", 0)
    }

    /**
     * @return True if the privacy policy notice was dismissed.
     */
    @JvmStatic
    fun isPolicyDismissed(context: Context): Boolean {
        // A real dismissal stores the current time in milliseconds, so it is never 0.
        return getPolicyDismissalTime(context) != 0L
    }

    /**
     * Set a flag that determines if the Privacy Policy is dismissed. The flag stores a timestamp
     * for when it was set.
     *
     * @param dismissed Optional boolean to support resetting of policy dismissal.
     */
    @JvmStatic
    fun setPolicyDismissed(context: Context, dismissed: Boolean = true) {
        val dismissalTime: Long = if (dismissed) {
            Date().time
        } else {
            // This makes isPolicyDismissed return false again.
            0 // Storing 0 is equivalent to not having stored anything.
        }

        // apply() writes to disk in the background, but reads in this process see the new value
        // immediately.
        getPrefs(context)
            .edit()
            .putLong("privacy_policy_dismissal_time", dismissalTime)
            .apply()
    }
}
