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

fun LastVisitItem.toHomeItem(): RatingEntity {
    return RatingEntity(
        id = ratingId ?: 0L,
        rating = rating ?: 0,
        typeOfReview = when (type) {
            VisitType.APPOINTMENT -> ReviewTypeEntity.APPOINTMENT
            else -> ReviewTypeEntity.CLASS
        },
        comment = comment ?: "",
        reviewStatus = ReviewStatus.Pending,
        reviewDate = Date(),
        businessId = 0,
        siteId = 0,
        location = LocationEntity(
            id = siteId.toInt(),
            businessId = 0,
            scheduleId = 0,
            name = "",
            addressEntity = AddressEntity(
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
        staff = StaffEntity(
            id = 0,
            "",
            "",
            firstName = staffName ?: "",
            "",
            false
        ),
        user = UserProfile2(
            id = ConnectUserId.empty(),
            firstName = "",
            lastName = "",
            email = "",
            defaultPaymentUri = "",
            phone = "",
            "",
            "",
            "",
            "",
            false,
            "",
            "",
            identityUserId = IdentityUserId.empty(),
            roles = emptyList(),
            activationCodeExpiration = LocalDate.MAX
        ),
        visitId = when (type) {
            VisitType.APPOINTMENT -> visitDataId
            else -> id
        },
        visitName = description
    )
}

fun LastVisitItem.toBookingRequest(): VisitEntity {
    return VisitEntity(
        bookingId = id,
        type = when (type) {
            VisitType.APPOINTMENT -> ProgramType.APPOINTMENT
            else -> ProgramType.CLASS
        },
        description = description,
        duration = "",
        dateTime = ScheduleSlot.TbdDate(date = LocalDate.MIN),
        location = LocationEntity(
            id = siteId.toInt(),
            businessId = 0,
            scheduleId = 0,
            name = "",
            addressEntity = AddressEntity(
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
        staff = StaffAssignment.NamedStaffAssignment(
            staff = StaffEntity(
                id = 0,
                "",
                "",
                firstName = staffName ?: "",
                "",
                false
            )
        ),
        isWaitlisted = false,
        visitDetails = when (type) {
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
                    id = 0,
                    visitDataId = visitDataId,
                    isEnrolled = true,
                    isLateCancel = false,
                    waitlistStatus = WaitlistStatus.NotWaitlisted,
                    waitlistId = 0,
                    waitPosition = 0f,
                    cancellabilityStatus = CancellabilityStatus.BlockedStatus,
                    bookingStatus = BookingStatus.NONE
                )
            )
        },
        ratingState = RatingState.Unrated,
    )
}
