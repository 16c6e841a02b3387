/*
 * Represents a schedule slot either as a known start and end time or as a date whose time is still
 * to be decided. Both cases are Parcelable and write their java.time values with
 * writeSerializable. Each case reads its values back in the same order it wrote them, through its
 * own CREATOR.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate
import java.time.ZonedDateTime

sealed class ScheduleSlot : Parcelable {

    data class StartDateTime(
        val startDateTime: ZonedDateTime,
        val endDateTime: ZonedDateTime
    ) : ScheduleSlot() {

        override fun describeContents() = 0
        /**
         * Start is written before end, and createFromParcel reads them in that order, so both must
         * change together.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(startDateTime)
            out.writeSerializable(endDateTime)
        }

        class DateTimeRangeCreator : Parcelable.Creator<StartDateTime> {
            override fun createFromParcel(parcel: Parcel): StartDateTime {
                // Arguments are evaluated top to bottom, so the first read value becomes the
                // start. A value of another type at that position makes the cast throw
                // ClassCastException.
                return StartDateTime(
                    startDateTime = parcel.readSerializable() as ZonedDateTime,
                    endDateTime = parcel.readSerializable() as ZonedDateTime
                )
            }

            override fun newArray(size: Int): Array<StartDateTime?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StartDateTime> = DateTimeRangeCreator()
        }
    }
    /**
     * Only a date is kept here, with no time or end, and it is the only value written to the
     * parcel.
     */
    data class TBD(val startDate: LocalDate) : ScheduleSlot() {

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(startDate)
        }

        class TbdDateCreator : Parcelable.Creator<TBD> {
            override fun createFromParcel(parcel: Parcel): TBD {
                return TBD(
                    startDate = parcel.readSerializable() as LocalDate
                )
            }

            override fun newArray(size: Int): Array<TBD?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TBD> = TbdDateCreator()
        }
    }

    typealias DateTimeRange = StartDateTime
    typealias TbdDate = TBD
}
