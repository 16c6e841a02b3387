/*
 * Wraps a number kept as its string form, so equality, hashing and toString all go by that exact
 * text. It passes through a Parcel as a single string. Companion factories build instances from
 * Int, Long, String or any value's toString, and one shared zero instance stands in for null.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class NumericValue(val value: String) : Parcelable {

    /**
     * Throws NumberFormatException if the text is not a valid Int, for example "12.5" or a value
     * above Int.MAX_VALUE.
     */
    fun toInt(): Int = value.toInt()

    fun toLong(): Long = value.toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NumericValue) return false

        // Compares the text itself, so "7" and "07" are not equal even though toInt gives 7 for
        // both.
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object Companion {
        @JvmField
        val CREATOR: Parcelable.Creator<NumericValue> = NumericValueCreator()

        private val ZERO = NumericValue("0")

        fun fromInt(value: Int): NumericValue {
            return NumericValue(value.toString())
        }

        fun fromLong(value: Long): NumericValue {
            return NumericValue(value.toString())
        }

        fun fromString(value: String): NumericValue {
            return NumericValue(value)
        }

        fun of(value: Any) = NumericValue(value.toString())

        fun from(value: Any) = of(value)

        fun fromValue(value: Any) = of(value)

        fun fromIntValue(value: Int) = fromInt(value)

        fun getZero(): NumericValue {
            return ZERO
        }

        fun orZero(value: NumericValue?): NumericValue {
            return value ?: getZero()
        }
    }

    class NumericValueCreator : Parcelable.Creator<NumericValue> {
        override fun createFromParcel(parcel: Parcel): NumericValue {
            return NumericValue(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NumericValue?> {
            return arrayOfNulls(size)
        }
    }
}

typealias SiteId = NumericValue
