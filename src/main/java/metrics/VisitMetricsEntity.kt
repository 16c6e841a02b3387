package metrics

import android.os.Parcel
import android.os.Parcelable

/**
 * Performance metrics recorded for a class visit.
 */
data class VisitMetricsEntity(
    val classInstanceId: String,
    val classId: Long,
    val classCapacity: Int?,
    val enabled: Boolean?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(classInstanceId)
        parcel.writeLong(classId)
        parcel.writeValue(classCapacity)
        parcel.writeValue(enabled)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisitMetricsEntity> = VisitMetricsEntityCreator()
    }

    class VisitMetricsEntityCreator : Parcelable.Creator<VisitMetricsEntity> {
        override fun createFromParcel(parcel: Parcel): VisitMetricsEntity {
            return VisitMetricsEntity(
                classInstanceId = parcel.readString()!!,
                classId = parcel.readLong(),
                classCapacity = parcel.readValue(Int::class.java.classLoader) as Int?,
                enabled = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            )
        }

        override fun newArray(size: Int): Array<VisitMetricsEntity?> = arrayOfNulls(size)
    }
}
