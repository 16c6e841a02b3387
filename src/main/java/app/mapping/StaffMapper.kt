/*
 * Maps a remote Staff record to StaffEntity, defaulting text fields to empty strings and
 * isAssistant to false; a null id throws IllegalStateException.
 */
package app.mapping

import app.model.StaffEntity
import com.weldaza.fma.core.data.remote.model.Staff

fun Staff.toStaffMember() = StaffEntity(
    id = this.id ?: throw IllegalStateException(),
    firstName = this.firstName.orEmpty(),
    lastName = this.lastName.orEmpty(),
    imageUrl = this.imageUrl.orEmpty(),
    bio = this.bio.orEmpty(),
    isAssistant = this.isAssistant ?: false
)
