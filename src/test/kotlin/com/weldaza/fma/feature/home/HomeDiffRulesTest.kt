/*
 * Builds three UpcomingClassesViewModel instances from HomeItem.UpcomingClasses: two from the same
 * full class and one from a copy marked Bookable. After the main looper is idled, HomeDiffCallback
 * compares each of the last two with the first; the equal pair must report the same contents and
 * the bookability change must not, so the changed row is rebound.
 */
package com.weldaza.fma.feature.home

import android.os.Looper
import app.model.BookabilityStatus
import app.model.BookingStatus
import app.model.HomeClassEntity
import app.model.HomeItem
import app.model.HomeLocationEntity
import app.model.ScheduleSlot
import app.model.StaffAssignment
import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.feature.home.presentation.viewmodel.UpcomingClassesViewModel
import home.adapter.HomeDiffCallback
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home's list rebinds an upcoming class whose bookability changed (a full class with a place again) and keeps a class that did not change. */
@RunWith(RobolectricTestRunner::class)
class HomeDiffRulesTest {
    @Test
    fun anUpcomingClassWhoseBookabilityChangedIsRebound() {
        val barre = HomeClassEntity(7003, BookingStatus.InPerson, ProgramType.CLASS, BookabilityStatus.Full, "Barre Burn",
            ScheduleSlot.TBD(LocalDate.now()), 45, HomeLocationEntity(52311, 1, "Reform Fit", "Alberta Arts", ZoneId.of("America/Los_Angeles")),
            StaffAssignment.PlaceholderAssignment)
        // Each call makes a new view model, so the comparisons are between separate instances
        // holding equal or changed data.
        fun upcoming(vararg classes: HomeClassEntity) = UpcomingClassesViewModel().apply { setUpcomingClasses(HomeItem.UpcomingClasses(false, classes.toList())) }
        val (before, same, bookable) = listOf(upcoming(barre), upcoming(barre), upcoming(barre.copy(bookabilityStatus = BookabilityStatus.Bookable)))
        // Runs whatever setUpcomingClasses queued on the main looper before the view models are
        // compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, false), listOf(same, bookable).map { HomeDiffCallback().areContentsTheSame(before, it) })
    }
}
