/*
 * Carries one selected class's details between screens as a Parcelable. writeToParcel writes two
 * longs and five strings, then an int flag, and writes the capacity object only when that flag is
 * 1. ScreenArgsCreator reads the values back in exactly that order, so any field change must
 * update both sides together. Android looks up the CREATOR field to rebuild instances.
 */
package com.weldaza.fma.feature.performancemetrics.presentation.state

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import classentity.ClassCapacity

@Keep
data class PerformanceMetricsScreenArgs(
    val siteId: Long,
    val visitId: Long,
    val className: String,
    val classDate: String,
    val classTime: String,
    val classDuration: String,
    val classDurationDescription: String,
    val activityEntity: ClassCapacity? = null

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PerformanceMetricsScreenArgs> = ScreenArgsCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(siteId)
            writeLong(visitId)
            writeString(className)
            writeString(classDate)
            writeString(classTime)
            writeString(classDuration)
            writeString(classDurationDescription)
            // The property is copied to a local so that the null check smart-casts it for the
            // writeToParcel call below.
            val activityEntity = activityEntity
            if (activityEntity == null) {
                // A value of 0 marks an absent capacity, and the reader checks this int to decide
                // whether a ClassCapacity follows.
                writeInt(0)
            } else {
                writeInt(1)
                activityEntity.writeToParcel(out,flags)
            }
        }
    }

    class ScreenArgsCreator : Parcelable.Creator<PerformanceMetricsScreenArgs> {
        override fun createFromParcel(parcel: Parcel): PerformanceMetricsScreenArgs {
            // The non-null assertions would throw on a null string, but the constructor's non-null
            // types mean writeToParcel never writes one.
            return PerformanceMetricsScreenArgs(
                siteId = parcel.readLong(),
                visitId = parcel.readLong(),
                className = parcel.readString()!!,
                classDate = parcel.readString()!!,
                classTime = parcel.readString()!!,
                classDuration = parcel.readString()!!,
                classDurationDescription = parcel.readString()!!,
                activityEntity = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The reader treats any nonzero flag as present, although the writer only ever
                    // writes 1.
                    ClassCapacity.CREATOR.createFromParcel(parcel)
                }
                )
        }

        override fun newArray(size: Int): Array<PerformanceMetricsScreenArgs?> {
            return arrayOfNulls(size)
        }

    }
}
