package app.profile.binding

import com.weldaza.fma.feature.profile.presentation.VisitDirectionState

/**
 * Whether the state contains the item with the [id].
 */
fun VisitDirectionState.hasItemWithId(id: Long): Boolean {
    // Only Available states can match, either by class instance id or site visit id.
    if (this is VisitDirectionState.Available) {
        return entity.details.isItemWithId(id) || entity.siteVisitId == id
    }
    return false
}
