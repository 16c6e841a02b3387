/*
 * Computes a slot's start times, books it through the view model and cancels visits through the
 * injected CancelAppointment use case, reporting each outcome to the callback. book and cancel set
 * busy until their answer arrives. While unsubscribed, answers are dropped but busy still clears,
 * so subscribe must be called before results are wanted. The callback can be swapped with
 * setCallback, and later answers go to the new one.
 */
package checkout

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.cancellation.CancelAppointmentParams
import app.location.CredentialsManager
import app.model.AppointmentResult
import com.weldaza.fma.exception.ApplicationException
import com.weldaza.fma.feature.book.presentation.viewmodel.AppointmentDetailViewModel
import com.weldaza.fma.feature.profile.domain.interactor.CancelAppointment
import com.weldaza.fma.model.Appointment
import com.weldaza.fma.model.Program
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.Time
import com.weldaza.fma.model.Visit
import com.weldaza.reformfittrainingclub.R
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import java.util.GregorianCalendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import profile.AllowCreateSubscriberClientProfileResult

/**
 * The appointment screen's presenter: the start times of a slot, booking it (through the view model's booking) and
 * cancelling a booked visit; it answers its [callback] while subscribed.
 */
class ContentFormat(
  private val fragment: Fragment,
  @Suppress("unused") private val credentialsManager: CredentialsManager,
  private var callback: Callback,
  private val viewModel: AppointmentDetailViewModel,
) {

  /**
   * The results of loadTimes, book and cancel each reach one of these methods.
   */
  interface Callback {
    fun onTimesLoaded(list: List<Time>)
    fun onLoadError(e: Exception)
    fun onBookSuccess(appointment: Appointment)
    fun onPaymentRequired(appointment: Appointment)
    fun onEnrollmentError(e: Exception)
    fun onBillingInfoMissing()
    fun onProfileRequirementsMissing(result: AllowCreateSubscriberClientProfileResult)
    fun onCancelConfirmationRequired(@StringRes messageResId: Int)
    fun onCancelSuccess(visit: Visit)
    fun onCancelError(e: Exception)
  }

  /**
   * Resolved lazily from Koin on first use, which is the first cancel.
   */
  private val cancelAppointment: CancelAppointment by KoinJavaComponent.inject(CancelAppointment::class.java)
  private var subscribed = false
  /**
   * Set by book and cancel and cleared in answer; loadTimes never sets it.
   */
  private var busy = false

  fun subscribe() {
    subscribed = true
  }

  fun unsubscribe() {
    subscribed = false
  }

  fun setCallback(callback: Callback) {
    this.callback = callback
  }

  fun isBusy() = busy

  /**
   * Clears busy even when unsubscribed, so a result arriving after unsubscribe is lost but still
   * leaves the presenter free.
   */
  private fun answer(call: Callback.() -> Unit) {
    busy = false
    if (subscribed) callback.call()
  }

  /** The times the slot can start at: from its start, a session length apart, while a session still ends in it. */
  fun loadTimes(scheduleItem: ScheduleItem) {
    val start = scheduleItem.localStartDateTime
    // A bookable end, when set, limits the times instead of the slot's own end.
    val end = scheduleItem.localBookableEndDateTime ?: scheduleItem.localEndDateTime
    // A null or non-positive session length can't step the sequence, so the list falls back to the
    // slot's start alone, or to an empty list with no start.
    val minutes = viewModel.getSessionLengthMinutes(scheduleItem)?.takeIf { it > 0 }
    if (start == null || end == null || minutes == null) return answer { onTimesLoaded(listOfNotNull(start?.let { Time(it.toDate()) })) }
    // E.g. 9:00 to 10:30 with 30-minute sessions gives 9:00, 9:30 and 10:00. 10:30 is left out
    // because its session would end at 11:00, after the end.
    answer { onTimesLoaded(generateSequence(start) { it.plusMinutes(minutes.toLong()) }.takeWhile { !it.plusMinutes(minutes.toLong()).isAfter(end) }.map { Time(it.toDate()) }.toList()) }
  }

  /** Books [scheduleItem] at [startTime]; a client without a pricing option for it must pay first. */
  fun book(scheduleItem: ScheduleItem, startTime: LocalDateTime, notes: String) {
    busy = true
    viewModel.bookAppointment(scheduleItem, startTime, notes) { result ->
      when (result) {
        is AppointmentResult.WithAppointment -> answer { onBookSuccess(result.appointment) }
        // A Loading result is taken to mean payment is needed, so the slot is turned into an
        // Appointment for the checkout.
        AppointmentResult.Loading -> answer { onPaymentRequired(scheduleItem.toAppointment(startTime)) }
        // Empty means the chosen time can no longer be booked.
        AppointmentResult.Empty -> answer { onEnrollmentError(ApplicationException(fragment.getString(R.string.appointment_time_unavailable))) }
        is AppointmentResult.Error -> answer { onEnrollmentError(ApplicationException(result.message ?: fragment.getString(R.string.generic_error_message))) }
      }
    }
  }

  /** Cancels the booked [visit] ([isLateCancel]: inside the studio's cancellation window). */
  fun cancel(visit: Visit, @Suppress("UNUSED_PARAMETER") isLateCancel: Boolean) {
    busy = true
    fragment.lifecycleScope.launch {
      // A visit with no location sends an empty site id.
      val siteId = visit.location?.siteId?.toString().orEmpty()
      // first() takes the use case's first emission as the result. Any exception, including the
      // one first() throws on an empty flow, goes to onCancelError.
      runCatching { cancelAppointment(CancelAppointmentParams(visit.appointmentID.toLong(), siteId)).first() }
        .onSuccess { cancelled -> answer { if (cancelled) onCancelSuccess(visit) else onCancelError(ApplicationException(fragment.getString(R.string.generic_error_message))) } }
        .onFailure { e -> answer { onCancelError(e as? Exception ?: Exception(e)) } }
    }
  }

  /**
   * Interprets the local time in the device's default zone.
   */
  private fun LocalDateTime.toDate(): Date = Date.from(atZone(ZoneId.systemDefault()).toInstant())

  /**
   * A GregorianCalendar in the default zone and locale, set to the same instant.
   */
  private fun LocalDateTime.toCalendar() = GregorianCalendar().also { it.time = toDate() }

  /** The appointment the slot would be, for the checkout of what pays for it. */
  private fun ScheduleItem.toAppointment(start: LocalDateTime) = Appointment(
    0, Program(), sessionType ?: com.weldaza.fma.model.SessionType(), staff ?: com.weldaza.fma.model.Staff(),
    location ?: com.weldaza.fma.model.Location(), null, start.toCalendar(),
    start.plusMinutes((viewModel.getSessionLengthMinutes(this) ?: 0).toLong()).toCalendar()
  )
}
