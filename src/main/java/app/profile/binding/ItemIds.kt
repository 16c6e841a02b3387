package app.profile.binding

import app.model.VisitDetails

/**
 * Whether the [id] identifies this item.
 */
fun VisitDetails.isItemWithId(id: Long): Boolean = when (this) {
    is VisitDetails.ClassVisitDetails -> classDetails.classInstanceId == id
    else -> false
}
