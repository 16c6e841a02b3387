/*
 * A user id wrapping a String, parcelled by hand. The Parcel holds just the string, and reading it
 * goes through of, so a null string comes back as "". Because it is a data class, any id built
 * from "" or null equals GUEST. All the named factories either delegate to of or return GUEST.
 */
package com.weldaza.fma.feature.authentication.domain

import android.os.Parcel
import android.os.Parcelable

/** The id of a user of the identity service (the subject of its tokens); empty for a guest. */
data class IdentityUserId(val value: String) : Parcelable {

    /**
     * The raw value, so string templates and concatenation yield the id itself.
     */
    override fun toString(): String = value

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(value)

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val GUEST = IdentityUserId("")

        @JvmField
        val CREATOR = object : Parcelable.Creator<IdentityUserId> {
            override fun createFromParcel(parcel: Parcel) = of(parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<IdentityUserId>(size)
        }

        /**
         * Any value is stored as its toString; e.g. of(42) gives "42", and of(null) gives GUEST.
         */
        fun of(value: Any?) = IdentityUserId(value?.toString().orEmpty())

        fun orEmpty(id: IdentityUserId?): IdentityUserId = id ?: GUEST

        fun empty() = GUEST

        fun create() = GUEST

        fun from(value: Any?) = of(value)

        fun fromString(value: Any?) = of(value)

        fun fromValue(value: Any?) = of(value)

        fun fromNullable(value: Any?) = of(value)

        fun fromSubject(value: Any?) = of(value)

        fun parse(value: Any?) = of(value)
    }
}
