/*
 * Parcelable sealed model of who teaches a class: a named instructor, a substitute, or nobody
 * assigned yet.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class StaffAssignment : Parcelable {

    @Parcelize
    data class Named(
        val staff: StaffEntity
    ) : StaffAssignment(), Parcelable

    @Parcelize
    data class Substitute(
        val staff: StaffEntity
    ) : StaffAssignment(), Parcelable

    /**
     * Singleton case that holds no StaffEntity.
     */
    @Parcelize
    object PlaceholderAssignment : StaffAssignment(), Parcelable

    /**
     * Alternative names for the Named and Substitute cases.
     */
    typealias NamedStaffAssignment = Named
    typealias SubstituteStaffAssignment = Substitute
}
