/*
 * Keeps one flag, whether the location tooltip was shown, in the shared preferences it is given,
 * under a single fixed key.
 */
package tooltipsimpl

import android.content.SharedPreferences
import tooltip.TooltipStorage

/** Whether the location selection tooltip was shown, kept in [tooltipsPreferences]. */
class TooltipStorageImpl(private val tooltipsPreferences: SharedPreferences) : TooltipStorage {
    /**
     * Reads false until the first write; because SharedPreferences applies the edit in memory at
     * once, the next get sees a set value even while apply() saves it to disk in the background.
     */
    override var isTooltipShown: Boolean
        get() = tooltipsPreferences.getBoolean(KEY_LOCATION_TOOLTIP, false)
        set(value) = tooltipsPreferences.edit().putBoolean(KEY_LOCATION_TOOLTIP, value).apply()

    companion object {
        private const val KEY_LOCATION_TOOLTIP = "location_tooltip_shown"
    }
}
