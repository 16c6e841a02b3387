/*
 * Formats pass records into active and used pass row states. The expiry date becomes a short-style
 * date, and session counts become localized strings.
 */
package com.weldaza.fma.feature.profile.presentation.mapper

import android.content.Context
import com.weldaza.fma.feature.profile.presentation.PassItemState
import com.weldaza.fma.feature.profile.presentation.UsedPassItemState
import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.connect.utils.time.FastDateFormat
import app.model.PassDto

internal fun PassDto.toPassItem(
    context: Context,
) = PassItemState(
    title = name,
    expirationDate = FastDateFormat.getDateInstance(FastDateFormat.SHORT).format(expirationDate)
        .let { context.getString(R.string.profile_myaccount_item_expires, it) },
    remained = if (isUnlimited) {
        // An unlimited pass shows a fixed label instead of counts, because it has no session limit
        // to report.
        context.getString(R.string.pos_unlimited_series)
    } else {
        // A limited pass passes the total and then the remaining count, for example "10" and "4"
        // for a ten-session pass with four left.
        context.getString(
            R.string.profile_myaccount_item_remaining,
            totalSessions.toString(),
            sessionsRemaining.toString()
        )
    },
)

internal fun PassDto.toUsedPassItem(
    context: Context,
) = UsedPassItemState(
    title = name,
    expirationDate = if (this.isUnlimited) {
        // An unlimited pass has no session count to show as used, so the row shows its expiry date
        // instead.
        context.getString(
            R.string.passes_expired, FastDateFormat.getDateInstance(FastDateFormat.SHORT).format(expirationDate)
        )
    } else {
        // Used sessions are total minus remaining, so 10 total with 4 left gives "6" used of "10".
        context.getString(
            R.string.profile_myaccount_item_used, (totalSessions - sessionsRemaining).toString(), totalSessions.toString()
        )
    },
)
