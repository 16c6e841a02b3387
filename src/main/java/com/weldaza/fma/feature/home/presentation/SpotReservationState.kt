/*
 * Describes whether the visit has a reserved spot, and derives an icon URL and a localized label
 * from it; both are null when the spot is unreserved.
 */
package com.weldaza.fma.feature.home.presentation

import android.content.Context
import com.weldaza.reformfittrainingclub.R

sealed class SpotReservationState {
    val spotIconUrl: String?
        get() = when (this) {
            Unreserved -> null
            is Reserved -> iconUrl
        }
    fun getLabel(context: Context): String? {
        return when (this) {
            Unreserved -> null
            is Reserved -> {
                // With a group name, both the spot number and the group name go into the format;
                // otherwise only the number is used.
                if (groupName != null) {
                    context.getString(R.string.label_spot_number_group_name, spotNumber, groupName)
                } else {
                    context.getString(R.string.label_spot_number, spotNumber)
                }
            }
        }
    }
    object Unreserved : SpotReservationState()
    data class Reserved(
        val spotNumber: String,
        val groupName: String?,
        val iconUrl: String?,
        val isConfirmed: Boolean,
        ) : SpotReservationState()
}
