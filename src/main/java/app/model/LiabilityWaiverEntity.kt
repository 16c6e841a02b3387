/*
 * Waiver flags and text; unlike most sibling models, it is not Parcelable.
 */
package app.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class LiabilityWaiverEntity(
    val required: Boolean,
    val enabled: Boolean,
    val text: String
)
