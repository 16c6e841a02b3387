/*
 * Converts a rating record into a RatingEntity, filling the location, staff and user fields only
 * from what the rating carries.
 */
package app.mapping3

import app.model.AddressEntity
import app.model.LocationEntity
import app.model.RatingEntity
import app.model.ReviewStatus
import app.model.StaffEntity
import app.model.UserProfile2
import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.mindbodyonline.domain.Rating
import java.time.LocalDate
import java.time.ZoneId
import user.ConnectUserId

fun Rating.toReview(): RatingEntity {
    // Nullable texts become empty strings. Location, staff and user profile take their ids, names
    // and image URL from the rating. Every other constructor argument is fixed: empty strings,
    // false, the system default zone, an empty identity id, an empty list and LocalDate.MAX.
    return RatingEntity(
        id = id,
        rating = rating,
        reviewType = ReviewTypeEntity.fromId(reviewTypeId),
        text = reviewText.orEmpty(),
        responseState = when (val response = reviewResponse) {
            // A rating with no response is Pending, and any response is mapped through
            // toReviewResponseModel.
            null -> ReviewStatus.Pending
            else -> ReviewStatus.RespondedTo(response.toReviewResponseModel())
        },
        createdDate = createdDate,
        upVotes = upVotes,
        downVotes = downVotes,
        locationInfo = LocationEntity(
            siteId,
            locationId,
            masterLocationId,
            "",
            AddressEntity("", "", "", "", ""),
            "",
            "",
            ZoneId.systemDefault(),
        ),
        staffInfo = StaffEntity(
            staffId,
            staffName.orEmpty(),
            "",
            "",
            "",
            false,
        ),
        connectUserInfo = UserProfile2(
            ConnectUserId.from(userId),
            "",
            userFirstName.orEmpty(),
            userLastName.orEmpty(),
            "",
            "",
            "",
            "",
            "",
            "",
            false,
            "",
            userImageUrl.orEmpty(),
            IdentityUserId.empty(),
            emptyList(),
            LocalDate.MAX,
        ),
        visitId = visitId,
        visitName = visitName.orEmpty(),
    )
}
