package com.weldaza.fma.views.fragments

import java.time.ZonedDateTime

/** The Book tab's single-day workshops tab: the workshops of the tab's programs starting today, listed and opened as in [ScheduleEnrollments]. */
class ScheduleSingleDayEnrollments : ScheduleEnrollments() {

  override fun loadEnrollments() {
    setEndDate(ZonedDateTime.now())
    super.loadEnrollments()
  }
}
