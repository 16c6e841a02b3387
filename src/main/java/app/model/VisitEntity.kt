/*
 * Parcelable record of one scheduled visit, with time checks against the current clock. hasEnded
 * and isStartingSoon both branch on the schedule slot and return false when the date is still to
 * be decided. The parcel layout is hand-written, so createFromParcel must read the fields in
 * exactly the order writeToParcel writes them.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.mindbodyonline.domain.ProgramType
import java.time.ZonedDateTime
import kotlinx.parcelize.parcelableCreator

data class VisitEntity(
    val programType: ProgramType,
    val name: String,
    val description: String,
    val siteVisitId: Long,
    val dateTime: ScheduleSlot,
    val location: LocationEntity,
    val staffState: StaffAssignment,
    val maskStaff: Boolean,
    val details: VisitDetails,
    var ratingState: RatingState,
) :
    Parcelable {

    /**
     * True only when a known end time has already passed; a TBD date never counts as ended.
     */
    fun hasEnded(): Boolean {
        return when (val scheduleDetails = dateTime) {
            is ScheduleSlot.TbdDate -> {
                false
            }
            is ScheduleSlot.DateTimeRange -> {
                ZonedDateTime.now().isAfter(scheduleDetails.endDateTime)
            }
        }
    }

    /**
     * True from 60 minutes before the start onward, with no upper bound: for a 10:00 start it
     * turns true at 09:00 and stays true after the visit.
     */
    fun isStartingSoon(): Boolean {
        return when (val scheduleDetails = dateTime) {
            is ScheduleSlot.TbdDate -> {
                false
            }
            is ScheduleSlot.DateTimeRange -> {
                ZonedDateTime.now().isAfter(scheduleDetails.startDateTime.minusMinutes(60))
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<VisitEntity> {
        override fun createFromParcel(parcel: Parcel): VisitEntity {
            // Mirrors writeToParcel field by field. Location comes through its own creator with no
            // class-name header, because it was written directly. The mask flag is an int, and any
            // nonzero value reads as true.
            return VisitEntity(
                programType = ProgramType.valueOf(parcel.readString()!!),
                name = parcel.readString()!!,
                description = parcel.readString()!!,
                siteVisitId = parcel.readLong(),
                dateTime = parcel.readParcelable(VisitEntity::class.java.classLoader)!!,
                location = parcelableCreator<LocationEntity>().createFromParcel(parcel),
                staffState = parcel.readParcelable(VisitEntity::class.java.classLoader)!!,
                maskStaff = parcel.readInt() != 0,
                details = parcel.readParcelable(VisitEntity::class.java.classLoader)!!,
                ratingState = parcel.readParcelable(VisitEntity::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<VisitEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(programType.name)
        writeString(name)
        writeString(description)
        writeLong(siteVisitId)
        writeParcelable(dateTime, flags)
        location.writeToParcel(out, flags)
        writeParcelable(staffState, flags)
        // Stores the flag as 1 or 0, which the nonzero check on read turns back into a Boolean.
        writeInt(if (maskStaff) 1 else 0)
        writeParcelable(details, flags)
        writeParcelable(ratingState, flags)
    }
}
