/*
 * Holds a staff member's profile and assistant flag, and writes it to a Parcel field by field so
 * it can be passed between Android components.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class StaffEntity(
    val id: Long,
    val firstName: String,
    val lastName: String,
    val imageUrl: String,
    val bio: String,
    val isAssistant: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(imageUrl)
        parcel.writeString(bio)
        // The Boolean is stored as an Int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (isAssistant) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaffEntity> = StaffEntityCreator()
    }

    class StaffEntityCreator : Parcelable.Creator<StaffEntity> {
        /**
         * Reads must follow the write order exactly: long id, four strings, then the int flag.
         * Each !! throws if a null string comes back.
         */
        override fun createFromParcel(parcel: Parcel): StaffEntity {
            return StaffEntity(
                id = parcel.readLong(),
                firstName = parcel.readString()!!,
                lastName = parcel.readString()!!,
                imageUrl = parcel.readString()!!,
                bio = parcel.readString()!!,
                isAssistant = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StaffEntity?> {
            return arrayOfNulls(size)
        }
    }
}

typealias StaffMember = StaffEntity
