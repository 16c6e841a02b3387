/*
 * Chooses a tab's title: the name supplied on the tab wins, otherwise each tab type falls back to
 * its own localized default. Link tabs have no default and show an empty string when unnamed.
 */
package app.booking.mapper

import android.content.Context
import app.model.Tab
import com.weldaza.reformfittrainingclub.R

fun Tab.getTabTitle(context: Context): String {
    return when (this) {
        is Tab.ClassesTab -> this.name ?: context.getString(R.string.tab_classes)
        is Tab.SingleDayEnrollmentsTab -> this.name ?: context.getString(R.string.tab_enrollments)
        is Tab.EnrollmentsTab -> this.name ?: context.getString(R.string.tab_enrollments)
        is Tab.AppointmentsTab -> this.name ?: context.getString(R.string.tab_appointments)
        is Tab.LinkTab -> this.name.orEmpty()
    }
}
