/*
 * Builds the empty-state card shown when passes are unavailable, with a localized title and
 * message, and offers buying only when it is enabled.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.fma.feature.profile.presentation.EmptyActionItemState
import com.weldaza.fma.feature.profile.presentation.EmptyStateActionState
import com.weldaza.fma.feature.profile.presentation.PassAvailabilityState
import com.weldaza.reformfittrainingclub.R

internal fun PassAvailabilityState.NotAvailable.toPassesUnavailableState(
    buyEnabled: Boolean,
    context: Context
) = EmptyActionItemState(
    title = context.getString(R.string.passes_unavailable_title),
    subtitle = context.getString(R.string.passes_unavailable_message),
    action = if (buyEnabled) {
        // The action carries only the localized buy label. When buyEnabled is false, the Hidden
        // state shows no action at all.
        EmptyStateActionState.Action(context.getString(R.string.buy))
    } else {
        EmptyStateActionState.Hidden
    }
)
