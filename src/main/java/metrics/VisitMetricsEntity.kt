/*
 * Holds a class visit's metric record and writes its Parcelable form by hand, so it can travel in
 * intents and bundles. writeToParcel and VisitMetricsEntityCreator must keep the same field order.
 * MetricsSummary packs its numbers into one int array and one double array, which readFromParcel
 * unpacks by index.
 */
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
    val enabled: Boolean?,
    val siteId: Long = 0,
    val className: String = "",
    val startDateTime: String = "",
    val durationMinutes: Int = 0,
    val summary: MetricsSummary = MetricsSummary(),
) : Parcelable {

    /**
     * A null enabled counts as no metrics.
     */
    val hasMetrics: Boolean get() = enabled == true

    /** The visit whose metrics the details screen shows. */
    val viewMetricsId: Long get() = classId

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(classInstanceId)
        parcel.writeLong(classId)
        // writeValue keeps classCapacity and enabled nullable; readValue reads them back at the
        // same positions.
        parcel.writeValue(classCapacity)
        parcel.writeValue(enabled)
        parcel.writeLong(siteId)
        parcel.writeString(className)
        parcel.writeString(startDateTime)
        parcel.writeInt(durationMinutes)
        // The summary is written last. A new field has to be added to both the writer and the
        // creator at the same position.
        summary.writeToParcel(parcel)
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
                enabled = parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                siteId = parcel.readLong(),
                className = parcel.readString()!!,
                startDateTime = parcel.readString()!!,
                durationMinutes = parcel.readInt(),
                summary = MetricsSummary.readFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<VisitMetricsEntity?> = arrayOfNulls(size)
    }
}

/** A class visit's metric totals; [activityTypeId] 1 is a ride (miles and watts), above 1 a class with heart rates. */
data class MetricsSummary(
    val activityTypeId: Int = 0,
    val calories: Int = 0,
    val points: Int = 0,
    val miles: Double = 0.0,
    val averageBpm: Int = 0,
    val maxBpm: Int = 0,
    val averageWatts: Double = 0.0,
    val maxWatts: Double = 0.0,
) {
    fun writeToParcel(parcel: Parcel) {
        // The int array holds activityTypeId, calories, points, averageBpm and maxBpm; the double
        // array holds miles, averageWatts and maxWatts.
        parcel.writeIntArray(intArrayOf(activityTypeId, calories, points, averageBpm, maxBpm))
        parcel.writeDoubleArray(doubleArrayOf(miles, averageWatts, maxWatts))
    }

    companion object {
        fun readFromParcel(parcel: Parcel): MetricsSummary {
            val ints = parcel.createIntArray()!!
            val doubles = parcel.createDoubleArray()!!
            // The indexes follow writeToParcel's arrays: ints[3] and ints[4] are the bpm values,
            // and doubles[0] is miles.
            return MetricsSummary(ints[0], ints[1], ints[2], doubles[0], ints[3], ints[4], doubles[1], doubles[2])
        }
    }
}
