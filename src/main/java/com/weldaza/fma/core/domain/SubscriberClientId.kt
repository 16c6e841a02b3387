package com.weldaza.fma.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriberClientId(val value: String) : Parcelable {

    fun getIntValue() = value.toInt()

    override fun toString(): String = this.value

    companion object {
        private val EMPTY = SubscriberClientId("")

        fun empty() = EMPTY

        fun SubscriberClientId?.orEmpty() = this ?: SubscriberClientId.empty()
        fun String.fromString() = SubscriberClientId(this)
        fun Int.fromInt() = SubscriberClientId(this.toString())
    }
}
