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
    return Rating(
        ratingId = ratingId,
        consumerUserInfoId = connectUserInfo.id,
        consumerUserInfoFirstName = connectUserInfo.firstName,
        consumerUserInfoLastName = connectUserInfo.lastName,
        consumerUserInfoSignUpSource = connectUserInfo.userType.displayName,
        ratingScore = rating,
        ratingDate = DateConverter.toDate(createdDate),
        staffInfoId = staffInfo.id,
        staffInfoName = staffInfo.name,
        visitId = visitId,
        visitName = visitName,
        siteId = 0,
        locationId = 0,
        locationName = locationInfo.name,
        locationSiteId = locationInfo.siteId,
        locationLocationId = locationInfo.locationId,
        text = text,
        upVotes = upVotes,
        downVotes = downVotes,
        ratingEnabled = false,
        type = ReviewTypeEntity.CLASS.value,
        status = 0,
        response = ReviewResponse()
    )
}
