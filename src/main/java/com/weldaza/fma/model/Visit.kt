/*
 * A visit's times, staff, location and flags. It is Serializable, and it is also Parcelable by
 * writing the whole object into the parcel with Java serialization.
 */
package com.weldaza.fma.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.Date

class Visit : Serializable, Parcelable {
    var id: Long = 0
    var name: String? = null
    var appointmentID: Int = 0
    var startDateTime: Date? = null
    var endDateTime: Date? = null
    var confirmed: Boolean = false
    var staff: Staff? = null
    var location: Location? = null
    var isVisitTimeTBD: Boolean = false

    override fun describeContents() = 0

    /**
     * The parcel holds this one serialized object, and createFromParcel reads it back and casts it
     * to Visit.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object CREATOR : Parcelable.Creator<Visit> {
        override fun createFromParcel(source: Parcel) = source.readSerializable() as Visit

        override fun newArray(size: Int) = arrayOfNulls<Visit>(size)
    }
}
