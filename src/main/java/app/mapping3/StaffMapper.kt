/*
 * Maps a Staff into a StaffEntity, with null text fields replaced by empty strings.
 */
package app.mapping3

import app.model.StaffEntity
import com.mindbodyonline.domain.Staff

fun Staff.toStaff() = StaffEntity(
    id = id,
    firstName = firstName ?: "",
    lastName = lastName ?: "",
    imageUrl = imageUrl ?: "",
    bio = bio ?: "",
    isAssistant = isAssistant
)
