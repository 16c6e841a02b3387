/*
 * Holds the staff detail screen's navigation arguments and reads them from a Bundle, using
 * defaults when keys are absent.
 */
package com.weldaza.fma.feature.staff

import android.os.Bundle
import androidx.navigation.NavArgs

data class StaffDetailFragmentArgs(
    val staffId: Long = 0L,
    val siteId: String = "0"
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StaffDetailFragmentArgs {
            bundle.setClassLoader(StaffDetailFragmentArgs::class.java.classLoader)
            // A missing staff_id gives 0.
            val staffId: Long = if (bundle.containsKey("staff_id")) bundle.getLong("staff_id") else 0L
            // A site_id key that is present but holds null is rejected, while a missing key gives
            // "0".
            val siteId: String = if (bundle.containsKey("site_id")) {
                bundle.getString("site_id")
                    ?: throw IllegalArgumentException("Argument \"site_id\" is marked as non-null but was passed a null value.")
            } else {
                "0"
            }
            return StaffDetailFragmentArgs(staffId, siteId)
        }
    }
}
