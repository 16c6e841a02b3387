package com.weldaza.fma.views.fragments

import androidx.fragment.app.Fragment

/** The Book tab's single-day enrollments tab: an empty screen until its list comes with the enrollments issue (12). */
class ScheduleSingleDayEnrollments : Fragment()
