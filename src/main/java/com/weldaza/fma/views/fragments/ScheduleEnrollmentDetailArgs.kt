package com.weldaza.fma.views.fragments

import android.os.Bundle
import com.weldaza.fma.model.ClassSchedule

/** book_nav's scheduleEnrollmentDetail arguments (as BookDirections sends them): the enrollment, and whether to sign up at once. */
class ScheduleEnrollmentDetailArgs(val classSchedule: ClassSchedule, val autoSignUp: Boolean = false) {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ScheduleEnrollmentDetailArgs {
      bundle.classLoader = ScheduleEnrollmentDetailArgs::class.java.classLoader
      val classSchedule = requireNotNull(bundle.getParcelable<ClassSchedule>("classSchedule")) { "Argument \"classSchedule\" is missing" }
      return ScheduleEnrollmentDetailArgs(classSchedule, bundle.getBoolean("autoSignUp", false))
    }
  }
}
