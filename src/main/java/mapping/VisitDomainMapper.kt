/*
 * Rebuilds domain entities from a home-screen LastVisitItem, so a past visit can be passed to code
 * that expects a RatingEntity or a VisitEntity. Both functions fill in the fields that
 * LastVisitItem carries: ids, site, staff first name, description and review values. Every other
 * field is padded with zeros, empty strings, empty ids or fixed statuses. The visit type decides
 * which id is used and which variant is built: APPOINTMENT selects the appointment form, and every
 * other type selects the class form.
 */
package mapping

import app.model.AddressEntity
import app.model.AppointmentDetailsEntity
import app.model.BookingStatus
import app.model.CancellabilityStatus
import app.model.ClassVisitDetails2
import app.model.LocationEntity
import app.model.RatingEntity
import app.model.ReviewStatus
import app.model.ScheduleSlot
import app.model.StaffAssignment
import app.model.StaffEntity
import app.model.UserProfile2
import app.model.VisitDetails
import app.model.VisitEntity
import app.model.WaitlistStatus
import user.ConnectUserId
import com.weldaza.fma.core.domain.ReviewTypeEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.home.presentation.LastVisitItem
import com.weldaza.fma.feature.home.presentation.VisitType
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.mindbodyonline.domain.ProgramType
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/**
 * Produces a RatingEntity for the visit's review. A missing rating id or rating becomes 0 and a
 * missing comment becomes empty text. The response state is always Pending, and createdDate is the
 * time of the call.
 */
fun LastVisitItem.toHomeItem(): RatingEntity {
    // The location keeps only the site id, converted with toInt(), and uses the device's default
    // time zone. The user profile carries empty ids and LocalDate.MAX as its birth date.
    return RatingEntity(
        id = ratingId ?: 0L,
        rating = rating ?: 0,
        reviewType = when (type) {
            // Only APPOINTMENT maps to an appointment review; CLASS and any other VisitType are
            // reviewed as CLASS.
            VisitType.APPOINTMENT -> ReviewTypeEntity.APPOINTMENT
            else -> ReviewTypeEntity.CLASS
        },
        text = comment ?: "",
        responseState = ReviewStatus.Pending,
        createdDate = Date(),
        upVotes = 0,
        downVotes = 0,
        locationInfo = LocationEntity(
            siteId = siteId.toInt(),
            siteLocationId = 0,
            masterLocationId = 0,
            siteName = "",
            address = AddressEntity(
                "",
                "",
                "",
                "",
                ""
            ),
            "",
            "",
            ZoneId.systemDefault()
        ),
        staffInfo = StaffEntity(
            id = 0,
            firstName = staffName ?: "",
            lastName = "",
            imageUrl = "",
            bio = "",
            isAssistant = false
        ),
        connectUserInfo = UserProfile2(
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
        ),
        visitId = when (type) {
            // Appointment reviews point at visitDataId and all other reviews at the site visit id.
            // For example, an appointment with id 7 and visitDataId 42 gets visitId 42, and a
            // class with the same values gets 7.
            VisitType.APPOINTMENT -> visitDataId
            else -> id
        },
        visitName = description
    )
}

/**
 * Produces a VisitEntity for a past visit. The site visit id and description are kept, and the
 * schedule is a TBD slot starting at LocalDate.MIN. Staff is always a named assignment holding
 * only the first name, and the rating state is Unrated.
 */
fun LastVisitItem.toBookingRequest(): VisitEntity {
    // The location is padded in the same way as in toHomeItem, with only siteId filled in.
    return VisitEntity(
        siteVisitId = id,
        programType = when (type) {
            // The program type follows the same rule as reviewType: APPOINTMENT stays APPOINTMENT,
            // and anything else becomes CLASS.
            VisitType.APPOINTMENT -> ProgramType.APPOINTMENT
            else -> ProgramType.CLASS
        },
        description = description,
        name = "",
        dateTime = ScheduleSlot.TbdDate(startDate = LocalDate.MIN),
        location = LocationEntity(
            siteId = siteId.toInt(),
            siteLocationId = 0,
            masterLocationId = 0,
            siteName = "",
            address = AddressEntity(
                "",
                "",
                "",
                "",
                ""
            ),
            "",
            "",
            ZoneId.systemDefault()
        ),
        staffState = StaffAssignment.NamedStaffAssignment(
            staff = StaffEntity(
                id = 0,
                firstName = staffName ?: "",
                lastName = "",
                imageUrl = "",
                bio = "",
                isAssistant = false
            )
        ),
        maskStaff = false,
        details = when (type) {
            // Both detail variants store visitDataId as the instance id and set cancellation to
            // BlockedStatus. The class variant also marks the user as signed in and not
            // waitlisted, with zero reviews and a zero average rating.
            VisitType.APPOINTMENT -> VisitDetails.AppointmentVisitDetails(
                AppointmentDetailsEntity(
                    0,
                    visitDataId,
                    CancellabilityStatus.BlockedStatus,
                    ""
                )
            )

            else -> VisitDetails.ClassVisitDetails2(
                ClassVisitDetails2(
                    classId = 0,
                    classInstanceId = visitDataId,
                    signedIn = true,
                    substituteStaff = false,
                    waitlisting = WaitlistStatus.NotWaitlisted,
                    totalReviews = 0,
                    averageReviewRating = 0f,
                    cancellabilityStatus = CancellabilityStatus.BlockedStatus,
                    contentFormatEntity = BookingStatus.NONE
                )
            )
        },
        ratingState = RatingState.Unrated,
    )
}
