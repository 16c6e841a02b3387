/*
 * Wraps a capacity count as a Parcelable that writes and reads a single int.
 */
package classentity

import android.os.Parcel
import android.os.Parcelable

/** How many places the class had. */
data class ClassCapacity(val capacity: Int) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(capacity)

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassCapacity> = object : Parcelable.Creator<ClassCapacity> {
            // Reads back the one int that writeToParcel wrote, so the two must change together.
            override fun createFromParcel(parcel: Parcel) = ClassCapacity(parcel.readInt())

            override fun newArray(size: Int): Array<ClassCapacity?> = arrayOfNulls(size)
        }
    }
}
