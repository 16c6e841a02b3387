/*
 * Parcelable value type wrapping a check-in id string; toString returns the raw string, and
 * companion helpers build instances from a String.
 */
package com.weldaza.fma.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriberClientCheckInId(val value: String) : Parcelable {

    override fun toString() = value

    companion object {
        private val EMPTY = SubscriberClientCheckInId("")

        fun String.fromString() = SubscriberClientCheckInId(this)
        fun fromValue(value: String) = SubscriberClientCheckInId(value)
    }
}
