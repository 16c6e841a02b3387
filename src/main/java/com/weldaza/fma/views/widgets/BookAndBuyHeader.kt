package com.weldaza.fma.views.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.mindbodyonline.domain.ClassTypeObject
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.ClassSchedule

/** The head of the point of sale's list when it sells for a class, appointment or enrollment: what is being paid for. */
class BookAndBuyHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var title: TextView? = null

    /** Makes the header's views, once. */
    fun inflate() {
        if (title == null) title = TextView(context).also(::addView)
    }

    fun initWithClass(classType: ClassTypeObject) {
        title?.text = classType.name
    }

    fun initWithAppointment(appointment: Appointment) {
        title?.text = appointment.sessionType.name
    }

    fun initWithEnrollment(schedule: ClassSchedule) {
        title?.text = schedule.classDescription?.name
    }
}
