/*
 * Describes one sale by its text, date and amount, and writes it to a Parcel so it can be passed
 * between Android components.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Date

data class SaleItemEntity(val description: String, val saleDate: Date, val purchaseAmount: BigDecimal) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        // Date and BigDecimal go through Java serialization because Parcel has no dedicated writer
        // for them.
        parcel.writeSerializable(saleDate)
        parcel.writeSerializable(purchaseAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SaleItemEntity> = SaleItemCreator()
    }

    class SaleItemCreator : Parcelable.Creator<SaleItemEntity> {
        /**
         * Fields must be read in the order writeToParcel wrote them: string, then date, then
         * amount, or the casts fail.
         */
        override fun createFromParcel(parcel: Parcel): SaleItemEntity {
            return SaleItemEntity(
                description = parcel.readString()!!,
                saleDate = parcel.readSerializable() as Date,
                purchaseAmount = parcel.readSerializable() as BigDecimal
            )
        }

        override fun newArray(size: Int): Array<SaleItemEntity?> {
            return arrayOfNulls(size)
        }
    }
}
