/*
 * Carries the two required ids for the appointment details screen in and out of a Bundle. toBundle
 * writes both as longs under fixed keys, and fromBundle reads them back under the same keys, so
 * the key strings in the two methods must stay identical.
 */
package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import androidx.navigation.NavArgs

data class AppointmentDetailsActivityArgs(
    val appointmentVisitId: Long,
    val siteId: Long
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("appointmentVisitId", this.appointmentVisitId)
        result.putLong("siteId", this.siteId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppointmentDetailsActivityArgs {
            bundle.classLoader = AppointmentDetailsActivityArgs::class.java.classLoader
            // The key is checked before getLong because getLong returns 0 for a missing key, which
            // would otherwise pass silently as a valid id.
            if (!bundle.containsKey("appointmentVisitId")) {
                throw IllegalArgumentException("Required argument \"appointmentVisitId\" is missing and does not have an android:defaultValue")
            }
            val appointmentVisitId = bundle.getLong("appointmentVisitId")
            // siteId gets the same check, so a bundle holding only one of the two ids is rejected
            // with an exception.
            if (!bundle.containsKey("siteId")) {
                throw IllegalArgumentException("Required argument \"siteId\" is missing and does not have an android:defaultValue")
            }
            val siteId = bundle.getLong("siteId")
            return AppointmentDetailsActivityArgs(appointmentVisitId = appointmentVisitId, siteId = siteId)
        }
    }
}
