package com.weldaza.fma.views.fragments

import androidx.fragment.app.Fragment

/** The Book tab's appointments tab: an empty screen until its list comes with the appointments issue (12). */
class ScheduleAppointments : Fragment()
