/*
 * Formats the next visit's start with the schedule format. A DateTimeRange gives its start date
 * and time, and a TbdDate gives only its start date. A null or non-NextVisitState input throws.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.arch.core.util.Function
import app.model.ScheduleSlot
import com.weldaza.fma.feature.home.presentation.NextVisitState
import dateformat.DateFormats
import dateformat.formatDate
import dateformat.formatDateTime

class ScheduleTextMapper : Function<Any?, String> {
    override fun apply(input: Any?): String = with((input as NextVisitState).dateTime) {
        when (this) {
            is ScheduleSlot.DateTimeRange -> this.startDateTime.formatDateTime(DateFormats.scheduleFormat())
            is ScheduleSlot.TbdDate -> this.startDate.formatDate(DateFormats.scheduleFormat())
        }
    }
}
