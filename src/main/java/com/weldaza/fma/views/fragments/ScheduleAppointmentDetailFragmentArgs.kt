/*
 * Holds and converts the arguments of the appointment detail screen: two required ids, an optional
 * schedule item that defaults to null, and a modal flag that defaults to false. toBundle writes
 * all four keys and fromBundle reads them back, so the two must use the same key names. Missing
 * optional keys fall back to the constructor defaults instead of throwing, while missing ids throw
 * IllegalArgumentException.
 */
package com.weldaza.fma.views.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.weldaza.fma.model.ScheduleItem
import java.io.Serializable

data class ScheduleAppointmentDetailFragmentArgs(
    val appointmentVisitId: Long,
    val siteId: Long,
    val scheduleItem: ScheduleItem? = null,
    val isModal: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("appointmentVisitId", this.appointmentVisitId)
        result.putLong("siteId", this.siteId)
        // Storage is chosen from ScheduleItem's declared class; if it implements neither
        // interface, no "scheduleItem" key is written, and fromBundle then yields null.
        if (Parcelable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
            result.putParcelable("scheduleItem", this.scheduleItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
            result.putSerializable("scheduleItem", this.scheduleItem as Serializable?)
        }
        result.putBoolean("isModal", this.isModal)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScheduleAppointmentDetailFragmentArgs {
            bundle.setClassLoader(ScheduleAppointmentDetailFragmentArgs::class.java.classLoader)
            // containsKey is needed because getLong returns 0 for a missing key, which could not
            // be told apart from a real id of 0.
            val __appointmentVisitId : Long
            if (bundle.containsKey("appointmentVisitId")) {
                __appointmentVisitId = bundle.getLong("appointmentVisitId")
            } else {
                throw IllegalArgumentException("Required argument \"appointmentVisitId\" is missing and does not have an android:defaultValue")
            }
            val __siteId : Long
            if (bundle.containsKey("siteId")) {
                __siteId = bundle.getLong("siteId")
            } else {
                throw IllegalArgumentException("Required argument \"siteId\" is missing and does not have an android:defaultValue")
            }
            val __scheduleItem : ScheduleItem?
            if (bundle.containsKey("scheduleItem")) {
                if (Parcelable::class.java.isAssignableFrom(ScheduleItem::class.java) ||
                                Serializable::class.java.isAssignableFrom(ScheduleItem::class.java)) {
                    __scheduleItem = bundle.get("scheduleItem") as ScheduleItem?
                } else {
                    throw UnsupportedOperationException(ScheduleItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __scheduleItem = null
            }
            val __isModal : Boolean
            // Falls back to false, matching the constructor default; toBundle always writes this
            // key, so a round trip keeps the value.
            if (bundle.containsKey("isModal")) {
                __isModal = bundle.getBoolean("isModal")
            } else {
                __isModal = false
            }
            return ScheduleAppointmentDetailFragmentArgs(__appointmentVisitId, __siteId, __scheduleItem,
                    __isModal)
        }
    }
}
