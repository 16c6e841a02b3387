/*
 * Parcelable holder for either class or appointment details, with a hand-written parcel format for
 * each case. Each case writes only its wrapped entity's fields and adds no tag of its own. A
 * caller that stores it through writeParcelable gets the class name written first, and reading
 * uses that name to pick the matching case's CREATOR.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

sealed class VisitDetails : Parcelable {
    data class Class(val classDetails: ClassDetailsEntity) : VisitDetails() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            classDetails.writeToParcel(out, flags)
        }

        companion object {
            /**
             * Exposes CREATOR as a static Java field, which the Android parcel reader looks up by
             * reflection; without it the case cannot be read back.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Class> =
                ClassVisitDetailsCreator()
        }

        class ClassVisitDetailsCreator : Parcelable.Creator<Class> {
            override fun createFromParcel(parcel: Parcel): Class {
                // Reads exactly what writeToParcel wrote, the bare ClassDetailsEntity fields, so
                // the two methods must change together.
                return Class(ClassDetailsEntity.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Class?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Appointment(val appointmentDetails: AppointmentDetailsEntity) :
        VisitDetails() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            appointmentDetails.writeToParcel(out, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Appointment> =
                AppointmentVisitDetailsCreator()
        }

        class AppointmentVisitDetailsCreator : Parcelable.Creator<Appointment> {
            override fun createFromParcel(parcel: Parcel): Appointment {
                // Uses the parcelize-generated creator for the appointment entity, mirroring the
                // bare write in writeToParcel above.
                return Appointment(parcelableCreator<AppointmentDetailsEntity>().createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Appointment?> {
                return arrayOfNulls(size)
            }
        }
    }

    typealias ClassVisitDetails = Class
    typealias ClassVisitDetails2 = Class
    typealias AppointmentVisitDetails = Appointment
}
