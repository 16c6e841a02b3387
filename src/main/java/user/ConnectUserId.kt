package user

import android.os.Parcel
import android.os.Parcelable

/** The id of a user's Connect (consumer) account; empty when unknown. */
data class ConnectUserId(val value: String) : Parcelable {

    override fun toString(): String = value

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(value)

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConnectUserId> {
            override fun createFromParcel(parcel: Parcel) = of(parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<ConnectUserId>(size)
        }

        /** Takes the id as the API gives it (a number or a string). */
        fun of(value: Any?) = ConnectUserId(value?.toString().orEmpty())

        fun empty() = of(null)

        fun from(value: Any?) = of(value)

        fun fromId(value: Any?) = of(value)

        fun fromValue(value: Any?) = of(value)

        fun parse(value: Any?) = of(value)
    }
}
