package app.booking.mapper

import app.booking.ui.UserSelectionAdapter
import app.model.AddressEntity
import app.model.BookabilityState
import app.model.ScheduleSlot as ClassDateTime
import app.model.ClassEntity
import app.model.LocationEntity
import app.model.RoomSelection
import app.model.StaffAssignment
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * A date-only class stores the same epoch for start and end, namely UTC midnight of its date, so a
 * date whose UTC midnight is epoch 0 stores 0 and 0. Range classes store their real start and end
 * instants.
 */
fun ClassEntity.toEntity(): UserSelectionAdapter {
    return UserSelectionAdapter(
        savedClassId = id,
        classTypeId = classTypeId,
        classDescriptionId = classDescriptionId,
        className = name,
        description = description,
        startEpoch = when (val dt = dateTime) {
            is ClassDateTime.DateTimeRange -> dt.startDateTime.toEpochSecond()
            is ClassDateTime.TbdDate -> dt.startDate.atStartOfDay(ZoneOffset.UTC).toEpochSecond()
        },
        endEpoch = when (val dt = dateTime) {
            is ClassDateTime.DateTimeRange -> dt.endDateTime.toEpochSecond()
            is ClassDateTime.TbdDate -> dt.startDate.atStartOfDay(ZoneOffset.UTC).toEpochSecond()
        },
        siteId = location.siteId.toString(),
        siteLocationId = location.siteLocationId,
        masterLocationId = location.masterLocationId,
        timeZoneId = location.timeZoneId.toString(),
        locationName = location.locationName,
        address = location.address.address,
        country = location.address.country,
        city = location.address.city,
        stateProvince = location.address.stateProvince,
        postalCode = location.address.postalCode,
        contentFormat = contentFormat
    )
}

/**
 * siteId.toInt() throws NumberFormatException if the stored site id is not an integer string, and
 * ZoneId.of throws if timeZoneId is not a valid zone id.
 */
fun UserSelectionAdapter.toDomain(): ClassEntity {
    return ClassEntity(
        id = savedClassId,
        programId = 0L,
        classTypeId = classTypeId,
        classDescriptionId = classDescriptionId,
        name = className,
        description = description,
        originalBookabilityStatusId = 0,
        location = LocationEntity(
            siteId = siteId.toInt(),
            siteLocationId = siteLocationId,
            masterLocationId = masterLocationId,
            siteName = "",
            address = AddressEntity(
                address = this.address,
                country = this.country,
                city = this.city,
                stateProvince = this.stateProvince,
                postalCode = this.postalCode
            ),
            locationName = locationName,
            phoneNumber = "",
            timeZoneId = ZoneId.of(this.timeZoneId)
        ),
        // Equal start and end epochs mark a class that only has a date
        dateTime = if (startEpoch == endEpoch) {
            // Decodes in UTC, the same zone used to encode, so the stored date comes back
            // unchanged whatever the location's zone is.
            ClassDateTime.TbdDate(
                ZonedDateTime.ofInstant(Instant.ofEpochSecond(startEpoch), ZoneOffset.UTC).toLocalDate()
            )
        } else {
            // Both instants are rebuilt in the location's stored zone, so the times show in that
            // zone whatever zone the original values carried.
            ClassDateTime.DateTimeRange(
                ZonedDateTime.ofInstant(Instant.ofEpochSecond(startEpoch), ZoneId.of(timeZoneId)),
                ZonedDateTime.ofInstant(Instant.ofEpochSecond(endEpoch), ZoneId.of(timeZoneId))
            )
        },
        resource = RoomSelection.NoRoom,
        instructor = StaffAssignment.PlaceholderAssignment,
        bookabilityState = BookabilityState.Booked(
            visitId = 0,
            signedIn = false
        ),
        capacity = 2,
        prerequisiteNotes = "",
        contentFormat = contentFormat
    )
}
