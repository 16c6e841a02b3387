/*
 * Converts StaffMember into a display name and into the Staff domain type, and ClassData into a
 * calendar event. The JvmName annotation names the generated file class StaffMapper.
 */
@file:JvmName("StaffMapper")

package com.weldaza.fma.feature.profile.presentation.mapper

import com.weldaza.fma.model.ClassData
import com.weldaza.fma.util.CalendarUtils
import model.StaffMember
import com.mindbodyonline.domain.Staff

internal fun StaffMember.fullName(): String {
    return when {
        // Blank parts are skipped so no stray space appears. Ann with a blank last name gives
        // "Ann", and both set gives "Ann Lee".
        firstName.isBlank() && lastName.isBlank() -> ""
        lastName.isBlank() -> firstName
        firstName.isBlank() -> lastName
        else -> "$firstName $lastName"
    }
}

internal fun StaffMember.toStaff(): Staff {
    return Staff().apply {
        id = this@toStaff.id
        firstName = this@toStaff.firstName
        lastName = this@toStaff.lastName
        imageUrl = this@toStaff.imageUrl
        bio = this@toStaff.bio
    }
}

/** A signed-up class as a calendar event. */
fun ClassData.toCalendarEvent(): CalendarUtils.Event = CalendarUtils.Event().also {
    it.title = classDescription?.name
    it.startDate = startDateTime
    it.endDate = endDateTime
}
