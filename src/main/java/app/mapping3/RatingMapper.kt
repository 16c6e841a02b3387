/*
 * Turns a stored rating entity into a domain Rating, taking consumer, staff and location details
 * from nested info objects.
 */
package app.mapping3

import app.dates.DateConverter
import app.model.RatingEntity
import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.mindbodyonline.domain.Rating
import com.mindbodyonline.domain.ReviewResponse

/**
 * Maps a RatingEntity to a Rating object.
 *
 * @receiver RatingEntity to map.
 * @return Rating object.
 */
fun RatingEntity.toRating(): Rating {
    // Fields the entity does not carry get fixed defaults: an empty sign-up source, zero site,
    // location id and status, disabled rating and an empty response. A non-numeric consumer id
    // becomes 0. The staff name joins first and last name with a space and is trimmed, so an empty
    // part leaves no stray space.
    return Rating(
        ratingId = id,
        consumerUserInfoId = connectUserInfo.id.value.toLongOrNull() ?: 0,
        consumerUserInfoFirstName = connectUserInfo.firstName,
        consumerUserInfoLastName = connectUserInfo.lastName,
        consumerUserInfoSignUpSource = "",
        ratingScore = rating,
        ratingDate = DateConverter.toDate(createdDate),
        staffInfoId = staffInfo.id,
        staffInfoName = "${staffInfo.firstName} ${staffInfo.lastName}".trim(),
        visitId = visitId,
        visitName = visitName,
        siteId = 0,
        locationId = 0,
        locationName = locationInfo.locationName,
        locationSiteId = locationInfo.siteId,
        locationLocationId = locationInfo.siteLocationId,
        text = text,
        upVotes = upVotes,
        downVotes = downVotes,
        ratingEnabled = false,
        type = reviewType.value,
        status = 0,
        response = ReviewResponse()
    )
}
