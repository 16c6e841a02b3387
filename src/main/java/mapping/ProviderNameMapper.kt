/*
 * Picks the provider name to display from a StaffAssignment.
 */
package mapping

import app.model.StaffAssignment

/**
 * Placeholder assignments give null; named and substitute staff give only the first name.
 */
fun StaffAssignment.toProviderName(): String? {
    return when (val assignment = this) {
        is StaffAssignment.PlaceholderAssignment -> null
        is StaffAssignment.NamedStaffAssignment -> assignment.staff.firstName
        is StaffAssignment.SubstituteStaffAssignment -> assignment.staff.firstName
    }
}
