/*
 * Says whether something is waitlisted and, if it is, carries the waitlist entry. Waitlist writes
 * nothing of its own, so its parcel data is exactly the entry's. NotWaitlisted writes one int and
 * reads it back, then returns the shared object.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

sealed class WaitlistStatus(): Parcelable {

    data class Waitlist(val entity: WaitlistingEntity): WaitlistStatus() {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The entry writes its own fields, so createFromParcel must read them back with
            // WaitlistingEntity.CREATOR to stay in step.
            entity.writeToParcel(out, flags)
        }

        class WaitlistCreator: Parcelable.Creator<Waitlist> {
            override fun createFromParcel(parcel: Parcel) = Waitlist(WaitlistingEntity.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int) = arrayOfNulls<Waitlist>(size)
        }

        companion object {
            @JvmField
            final val CREATOR = WaitlistCreator()
        }
    }

    object NotWaitlisted: WaitlistStatus() {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The value 1 is read and thrown away, so only its presence counts: write and read
            // must use the same number of bytes.
            out.writeInt(1)
        }

        class NotWaitlistedCreator: Parcelable.Creator<NotWaitlisted> {
            override fun createFromParcel(parcel: Parcel): NotWaitlisted {
                // Don't really have anything to read, so just read the int
                parcel.readInt()
                return NotWaitlisted
            }
            override fun newArray(size: Int) = arrayOfNulls<NotWaitlisted>(size)
        }

        @JvmField
        val CREATOR = NotWaitlistedCreator()
    }
}
