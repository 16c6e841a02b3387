// Stand-in for the maker's library com.mindbodyonline.domain (not available here).
package com.mindbodyonline.domain

import java.io.Serializable
import java.util.Calendar
import java.util.Date

class Staff : Serializable {
    var id: Long = 0
    var firstName: String? = null
    var lastName: String? = null
    var imageUrl: String? = null
    var bio: String? = null
    var isAssistant: Boolean = false
    /** The studio hides who teaches. */
    var isMasked: Boolean = false

    /** The first name, as the schedule shows a substitute. */
    val name: String get() = firstName.orEmpty()

    val fullName: String get() = listOfNotNull(firstName, lastName).joinToString(" ")
}

class Location : Serializable {
    var id: Long = 0
    var siteId: Int = 0
    var siteLocationId: Int = 0
    var name: String? = null
    var studioName: String? = null
    var address: String? = null
    var city: String? = null
    var stateProvCode: String? = null
    var postalCode: String? = null
    var country: String? = null
    var phone: String? = null
    var timezoneId: String? = null
}

class Room(val name: String? = null) : Serializable

enum class VisitCancelStatus { NON_CANCELLABLE, CANCELLED, CANCELLABLE, CANCELLABLE_LATE }

/** Whether booking a class needs a payment: "HasPaymentMethod", "Free", "Unpaid" or "RequiresPayment". */
data class ClassPaymentStatus(val status: String? = null)

data class LiabilityRelease(val isRequireInConsumerMode: Boolean = false, val text: String? = null)

data class RefreshTokenModel(val scope: String, val grant_type: String, val refresh_token: String)

data class RemoteConnectUserProfile(
    val id: Long = 0,
    val username: String? = null,
    val firstname: String? = null,
    val lastname: String? = null,
    val address: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val country: String? = null,
    val gender: String? = null,
    val birthday: String? = null,
    val mobilePhone: String? = null,
    val profileImageUrl: String? = null,
    val isMarketingOptIn: Boolean? = null,
    val corporationNames: List<String>? = null,
)

class TimeRange {
    var startTime: Calendar? = null
    var endTime: Calendar? = null
}

data class UserSite(
    val id: Long = 0,
    val userId: Long = 0,
    val siteId: Int = 0,
    val siteName: String = "",
    val siteClientId: String = "",
)

data class ReviewResponse(
    val id: Long = 0,
    val reviewId: Long = 0,
    val responseText: String? = null,
    val dateRespondedDate: Date = Date(0),
    val isDeleted: Boolean = false,
)

data class UserRelationToReview(val status: String = "")

/** A review of a visit; built from the review's parts (ratingId, consumer user info, staff and location info, ...). */
class Rating(
    ratingId: Long = 0,
    consumerUserInfoId: Long = 0,
    consumerUserInfoFirstName: String? = null,
    consumerUserInfoLastName: String? = null,
    val consumerUserInfoSignUpSource: String? = null,
    ratingScore: Int = 0,
    ratingDate: String = "",
    staffInfoId: Long = 0,
    staffInfoName: String? = null,
    val visitId: Long = 0,
    val visitName: String? = null,
    val siteId: Int = 0,
    val locationId: Int = 0,
    val locationName: String? = null,
    val locationSiteId: Int = 0,
    locationLocationId: Int = 0,
    text: String? = null,
    val upVotes: Int = 0,
    val downVotes: Int = 0,
    val ratingEnabled: Boolean = false,
    type: Int = 0,
    val status: Int = 0,
    response: ReviewResponse? = null,
) {
    val id: Long = ratingId
    val userId: Long = consumerUserInfoId
    val userFirstName: String? = consumerUserInfoFirstName
    val userLastName: String? = consumerUserInfoLastName
    val userImageUrl: String? = null
    val rating: Int = ratingScore
    val createdDate: Date = runCatching { java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).parse(ratingDate) }.getOrNull() ?: Date(0)
    val staffId: Long = staffInfoId
    val staffName: String? = staffInfoName
    val masterLocationId: Long = locationLocationId.toLong()
    val reviewText: String? = text
    val reviewTypeId: Int = type
    val reviewResponse: ReviewResponse? = response
}

/** One session of an enrollment. */
data class EnrollmentSchedule(val classInstanceId: String? = null)

/** A country of a world region, as the maker's country list gives it. */
data class WorldRegionCountry(val code: String = "", val name: String = "")
