/*
 * Holds a waitlist entry's id and position, and writes them to a parcel as a long followed by an
 * int.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class WaitlistingEntity(
    val id: Long,
    val position: Int
): Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(position)
    }

    class WaitlistingEntityCreator: Parcelable.Creator<WaitlistingEntity> {
        /**
         * The long is read before the int, the order writeToParcel uses, so id and position do not
         * swap.
         */
        override fun createFromParcel(parcel: Parcel) = WaitlistingEntity(
                parcel.readLong(),
                parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<WaitlistingEntity>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WaitlistingEntity> = WaitlistingEntityCreator()
    }
}

typealias WaitlistEntry = WaitlistingEntity
