/*
 * Joins a staff member's trimmed first and last names with one space.
 */
package app.booking.ext

import app.model.StaffMember

fun StaffMember.displayName(): String = "${firstName.trim()} ${lastName.trim()}"
