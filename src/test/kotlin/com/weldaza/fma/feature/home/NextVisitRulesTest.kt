package com.weldaza.fma.feature.home

import app.model.BookingStatus
import app.model.ScheduleSlot
import com.weldaza.fma.feature.home.presentation.EnrollmentState
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.SpotReservationState
import com.weldaza.fma.feature.home.presentation.VisitCancellationState
import com.weldaza.fma.feature.home.presentation.VisitType
import com.weldaza.fma.feature.home.presentation.viewmodel.FetchState
import com.weldaza.fma.feature.home.presentation.viewmodel.NextVisitViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.SubmitState
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.weldaza.fma.start.StartTest.Companion.settle
import com.weldaza.reformfittrainingclub.R
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import server.StudioServer

/** The next visit card's rules: when check-in is offered (the studio's sign-in window), late or early cancel, the waitlist place. */
@RunWith(RobolectricTestRunner::class)
class NextVisitRulesTest {
    private val server = StudioServer().start().also { System.setProperty("studio.server", it.url) }
    private val koin = GlobalContext.get()

    @After
    fun stop() = server.stop()

    private fun card(
        startsIn: Long,
        enrollment: EnrollmentState = EnrollmentState.NotEnrolled,
        cancel: VisitCancellationState = VisitCancellationState.EARLY_CANCELLABLE,
        format: BookingStatus = BookingStatus.InPerson,
    ) = NextVisitViewModel(koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get()).apply {
        val start = ZonedDateTime.now().plusMinutes(startsIn)
        setVisitState(NextVisitState(9001, VisitType.CLASS, 7001, format, "Reformer Flow", ScheduleSlot.DateTimeRange(start, start.plusMinutes(50)),
            52311, null, enrollment, cancel, SpotReservationState.Unreserved))
        listOf(getActionText(), getActionTextRes(), getIsEnrollment(), getCancelResult(), getWaitlistCancelResult()).forEach { it.observeForever { } }
        settle { getVisitState().value != null }
        println("DEBUG state=" + getVisitState().value + " now=" + ZonedDateTime.now())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000)) // the studio's sign-in window arrives
    }

    @Test
    fun checkInIsOfferedFromTheSignInWindowUntilTheClassEndsToABookedClassOnly() {
        val init = CoroutineScope(Dispatchers.IO).async {
            koin.get<InitializeApplicationData>()(InitializeApplicationData.InitializeParams.WithSelectedLocation(1202))
            println("DEBUG window=" + koin.get<GetSiteSettings>()().first().classSignInWindowInMinutes)
        }
        settle { init.isCompleted }
        // the studio has no sign-in window setting: twenty minutes
        assertEquals(R.string.view_details, card(startsIn = 30).getActionText().value)
        assertEquals(R.string.class_check_in, card(startsIn = 15).getActionText().value)
        assertEquals(R.string.class_check_in, card(startsIn = -20).getActionText().value)
        assertEquals(R.string.view_details, card(startsIn = 15, enrollment = EnrollmentState.Full).getActionText().value)
        assertEquals(R.string.view_details, card(startsIn = 15, enrollment = EnrollmentState.Waitlisted(502, 2)).getActionText().value)
        assertEquals(R.string.action_join_live_stream, card(startsIn = 15, format = BookingStatus.BookedStatus("https://live")).getActionText().value)
    }

    @Test
    fun cancellingAskesForALateCancelInsideTheWindowAndAWaitlistedVisitLeavesTheWaitlistAtItsPlace() {
        fun request(card: NextVisitViewModel): Any? = card.apply { onCancelClicked() }.let {
            settle { it.getCancelResult().value != null || it.getWaitlistCancelResult().value != null }
            it.getCancelResult().value ?: it.getWaitlistCancelResult().value
        }
        assertEquals(FetchState.Requested(isLate = true), request(card(startsIn = 60, cancel = VisitCancellationState.LATE_CANCELLABLE)))
        assertEquals(FetchState.Requested(isLate = false), request(card(startsIn = 60 * 48)))
        val waitlisted = card(startsIn = 60, enrollment = EnrollmentState.Waitlisted(502, 2))
        assertEquals(SubmitState.Loading, request(waitlisted))
        assertEquals(listOf(2, true), listOf(waitlisted.getActionTextRes().value, waitlisted.getIsEnrollment().value))
        assertEquals(false, card(startsIn = 60).getIsEnrollment().value)
    }
}
