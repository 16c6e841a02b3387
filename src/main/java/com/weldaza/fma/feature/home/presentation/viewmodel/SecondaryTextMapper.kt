/*
 * Returns the start time of a DateTimeRange formatted with the time format, or null when the slot
 * is TbdDate; a null or non-NextVisitState input throws.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function
import app.model.ScheduleSlot
import com.weldaza.fma.feature.home.presentation.NextVisitState
import dateformat.DateFormats
import dateformat.formatTime

class SecondaryTextMapper : Function<Any?, String?> {
    override fun apply(input: Any?): String? =
        when (val dateTime = (input as NextVisitState).dateTime) {
            is ScheduleSlot.DateTimeRange -> dateTime.startDateTime.formatTime(DateFormats.timeFormat())
            is ScheduleSlot.TbdDate -> null
        }
}
