/*
 * Checks the id value types: their factories must give equal values for numeric and string forms
 * of the same id, null must give the guest or empty value, and each type must come back equal
 * after being written to a Parcel and read back.
 */
package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable
import app.model.NumericValue
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import user.ConnectUserId

@RunWith(RobolectricTestRunner::class)
class IdTypesTest {

    @Test
    fun idsReadNumbersAndStringsAlikeNullAsEmptyAndSurviveAParcel() {
        assertEquals(IdentityUserId.of("42"), IdentityUserId.of(42L))
        // Null input must give the named empty value of each type: GUEST for identity ids, an
        // empty string for connect ids, and empty() for subscriber client ids.
        assertEquals(IdentityUserId.GUEST, IdentityUserId.of(null))
        assertEquals(ConnectUserId.of("7"), ConnectUserId.of(7))
        assertEquals(ConnectUserId(""), ConnectUserId.of(null))
        assertEquals(SubscriberClientId.of("100"), SubscriberClientId.fromIntValue(100))
        assertEquals(SubscriberClientId.empty(), SubscriberClientId.fromIntValue(null))
        assertEquals(NumericValue.fromString("5"), NumericValue.fromLong(5))
        // This local helper writes the value into a pooled Parcel and reads it back through the
        // type's CREATOR. The Parcel is recycled after the read.
        fun <T : Parcelable> T.parcelled(creator: Parcelable.Creator<T>): T {
            val parcel = Parcel.obtain()
            writeToParcel(parcel, 0)
            // Writing leaves the position at the end of the data, so it must be rewound to 0
            // before the read.
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel).also { parcel.recycle() }
        }
        assertEquals(IdentityUserId("abc-1"), IdentityUserId("abc-1").parcelled(IdentityUserId.CREATOR))
        assertEquals(ConnectUserId("77"), ConnectUserId("77").parcelled(ConnectUserId.CREATOR))
        assertEquals(NumericValue("5512"), NumericValue("5512").parcelled(NumericValue.CREATOR))
    }
}
