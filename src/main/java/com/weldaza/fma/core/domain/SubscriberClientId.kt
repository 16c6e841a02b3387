/*
 * Parcelable wrapper for a client id held as a String, with Int and Long parsing and several
 * companion factories, most of them delegating to of.
 */
package com.weldaza.fma.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriberClientId(val value: String) : Parcelable {

    /**
     * Parses value, so a non-numeric value throws NumberFormatException.
     */
    fun getIntValue() = value.toInt()

    fun toInt() = value.toInt()

    fun toLong() = value.toLong()

    override fun toString(): String = this.value

    companion object {
        private val EMPTY = SubscriberClientId("")

        fun empty() = EMPTY

        fun SubscriberClientId?.orEmpty() = this ?: SubscriberClientId.empty()
        fun String.fromString() = SubscriberClientId(this)
        fun Int.fromInt() = SubscriberClientId(this.toString())

        /**
         * A null argument gives an id equal to empty(); any other value uses its toString, so 42
         * gives the id "42".
         */
        fun of(value: Any?) = SubscriberClientId(value?.toString().orEmpty())

        fun create(value: Any?) = of(value)

        fun from(value: Any?) = of(value)

        fun fromValue(value: Any?) = of(value)

        fun fromIntValue(value: Int?) = of(value)

        /**
         * JvmName avoids a JVM signature clash with the String.fromString extension above, since
         * both compile to fromString(String).
         */
        @JvmName("ofString")
        fun fromString(value: String) = of(value)

        @JvmName("orEmptyOf")
        fun orEmpty(id: SubscriberClientId?) = id ?: empty()
    }
}
