/*
 * Holds a user's profile and moves it across Android parcels. writeToParcel and UserProfileCreator
 * must agree on field order. The two id objects write and read themselves inline through their own
 * writeToParcel and CREATOR, the strings follow one by one, and the birth date travels as a
 * Serializable.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import user.ConnectUserId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.time.LocalDate

data class UserProfile2(
    val id: ConnectUserId,
    val username: String,
    val firstName: String,
    val lastName: String,
    val address: String,
    val city: String,
    val state: String,
    val zip: String,
    val gender: String,
    val country: String,
    val marketingOptIn: Boolean,
    val mobilePhone: String,
    val profileImageUrl: String,
    val identityUserId: IdentityUserId,
    val corporationNames: List<String>,
    val birthDate: LocalDate,
) : Parcelable {

    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy's parameters,
     * and it is recomputed from corporationNames each time an instance is built.
     */
    val hasCorporations: Boolean = corporationNames.isNotEmpty()

    companion object {
        @JvmField
        val CREATOR = UserProfileCreator()

        // Private profile with blank strings, empty ids, no corporations and LocalDate.MAX as the
        // birth date.
        private val EMPTY = UserProfile2(
            id = ConnectUserId.empty(),
            username = "",
            firstName = "",
            lastName = "",
            address = "",
            city = "",
            state = "",
            zip = "",
            gender = "",
            country = "",
            marketingOptIn = false,
            mobilePhone = "",
            profileImageUrl = "",
            identityUserId = IdentityUserId.empty(),
            corporationNames = emptyList(),
            birthDate = LocalDate.MAX
        )
    }

    override fun toString(): String {
        return "ConnectUserProfile(id=$id, username=$username, firstName=$firstName, lastName=$lastName" +
            ", address=$address, city=$city, state=$state, zip=$zip, gender=$gender, country=$country" +
            ", marketingOptIn=$marketingOptIn, mobilePhone=$mobilePhone, profileImageUrl=$profileImageUrl" +
            ", identityUserId=$identityUserId, corporationNames=$corporationNames, birthDate=$birthDate)"
    }

    /**
     * Any field added, removed or reordered here must be changed the same way in createFromParcel,
     * since the parcel carries no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id.writeToParcel(parcel, flags)
        parcel.writeString(username)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(zip)
        parcel.writeString(gender)
        parcel.writeString(country)
        // Stored as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (marketingOptIn) 1 else 0)
        parcel.writeString(mobilePhone)
        parcel.writeString(profileImageUrl)
        identityUserId.writeToParcel(parcel, flags)
        // Written as a count followed by each string, and createStringArrayList reads it back into
        // a new ArrayList.
        parcel.writeStringList(corporationNames)
        // LocalDate implements Serializable, so it is written through Java serialization and cast
        // back after readSerializable.
        parcel.writeSerializable(birthDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    class UserProfileCreator : Parcelable.Creator<UserProfile2> {
        override fun createFromParcel(parcel: Parcel): UserProfile2 {
            return UserProfile2(
                id = ConnectUserId.CREATOR.createFromParcel(parcel),
                username = parcel.readString()!!,
                firstName = parcel.readString()!!,
                lastName = parcel.readString()!!,
                address = parcel.readString()!!,
                city = parcel.readString()!!,
                state = parcel.readString()!!,
                zip = parcel.readString()!!,
                gender = parcel.readString()!!,
                country = parcel.readString()!!,
                marketingOptIn = parcel.readInt() != 0,
                mobilePhone = parcel.readString()!!,
                profileImageUrl = parcel.readString()!!,
                identityUserId = IdentityUserId.CREATOR.createFromParcel(parcel),
                corporationNames = parcel.createStringArrayList()!!,
                birthDate = parcel.readSerializable() as LocalDate
            )
        }

        /**
         * The platform uses this to size arrays of this type, and every entry starts as null.
         */
        override fun newArray(size: Int): Array<UserProfile2?> {
            return arrayOfNulls(size)
        }
    }
}
