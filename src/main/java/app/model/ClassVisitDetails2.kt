/*
 * Carries the details of one class visit across Android parcels. writeToParcel writes the fields
 * in a fixed order and ClassVisitDetailsCreator reads them back in that same order, so both sides
 * must change together. Nested status and format objects go through their own Parcelable support,
 * the spot reservation goes through a tagged value, and the metrics entity sits behind a presence
 * flag.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.mindbodyonline.pickaspot.domain.SpotReservation
import metrics.VisitMetricsEntity

data class ClassVisitDetails2(
    val classId: Long,
    val classInstanceId: Long,
    val signedIn: Boolean,
    val substituteStaff: Boolean,
    val waitlisting: WaitlistStatus,
    val totalReviews: Int,
    val averageReviewRating: Float,
    val cancellabilityStatus: CancellabilityStatus,
    val contentFormatEntity: ContentFormat,
    var spotReservation: SpotReservation? = null,
    var visitMetricsEntity: VisitMetricsEntity? = null
): Parcelable {

    companion object {
        @JvmField
        val CREATOR = ClassVisitDetailsCreator()
    }

    override fun toString(): String {
        return "ClassVisitDetailsEntity(classId=$classId, classInstanceId=$classInstanceId, signedIn=$signedIn" +
            ", substituteStaff=$substituteStaff, waitlisting=$waitlisting, totalReviews=$totalReviews" +
            ", averageReviewRating=$averageReviewRating, cancellabilityStatus=$cancellabilityStatus" +
            ", contentFormatEntity=$contentFormatEntity, spotReservation=$spotReservation" +
            ", visitMetricsEntity=$visitMetricsEntity)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(classId)
        parcel.writeLong(classInstanceId)
        // Booleans go out as 1 or 0 ints, and createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (signedIn) 1 else 0)
        parcel.writeInt(if (substituteStaff) 1 else 0)
        parcel.writeParcelable(waitlisting, flags)
        parcel.writeInt(totalReviews)
        parcel.writeFloat(averageReviewRating)
        parcel.writeParcelable(cancellabilityStatus, flags)
        parcel.writeParcelable(contentFormatEntity, flags)
        // writeValue stores a type tag before the value, so a null reservation survives the round
        // trip and readValue restores it.
        parcel.writeValue(spotReservation)

        // Presence flag, followed by the entity itself when there is one
        if (visitMetricsEntity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The safe call is needed because a var property cannot be smart-cast after the null
            // check.
            visitMetricsEntity?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class ClassVisitDetailsCreator : Parcelable.Creator<ClassVisitDetails2> {
        override fun createFromParcel(parcel: Parcel): ClassVisitDetails2 {
            // The !! on each readParcelable throws if the parcel yields null there, and
            // writeToParcel always writes these non-null fields.
            return ClassVisitDetails2(
                classId = parcel.readLong(),
                classInstanceId = parcel.readLong(),
                signedIn = parcel.readInt() != 0,
                substituteStaff = parcel.readInt() != 0,
                waitlisting = parcel.readParcelable(ClassVisitDetails2::class.java.classLoader)!!,
                totalReviews = parcel.readInt(),
                averageReviewRating = parcel.readFloat(),
                cancellabilityStatus = parcel.readParcelable(ClassVisitDetails2::class.java.classLoader)!!,
                contentFormatEntity = parcel.readParcelable(ClassVisitDetails2::class.java.classLoader)!!,
                spotReservation = parcel.readValue(ClassVisitDetails2::class.java.classLoader) as SpotReservation?,
                visitMetricsEntity = if (parcel.readInt() == 0) {
                    null
                } else {
                    VisitMetricsEntity.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<ClassVisitDetails2?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Gives the same class a second name, so both names refer to one type.
 */
typealias ClassDetailsEntity = ClassVisitDetails2
