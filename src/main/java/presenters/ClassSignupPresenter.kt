package presenters

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import api.ClassRemoteApi
import app.location.CredentialsManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.mindbodyonline.domain.ClassTypeObject
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.model.AddClientsToClassesResponse
import com.weldaza.fma.model.ClassSchedule
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Date
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import profile.AllowCreateSubscriberClientProfileResult
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId

/**
 * The class sign-up screen's work, for the selected user at the selected location: the class's recurring schedule,
 * which of its dates the user's choices pick, and signing up for them. Answers reach [listener] while the screen is
 * resumed; one that comes while it is paused waits for [resume].
 */
class ClassSignupPresenter(
  private val fragment: Fragment,
  @Suppress("unused") private val session: CredentialsManager,
  private var listener: Listener?,
) : KoinComponent {

  interface Listener {
    fun onScheduleLoaded(schedule: ClassSchedule)
    fun onClassesAdded(ids: Array<Int>, isWaitList: Boolean, result: AddClientsToClassesResponse)
    fun onBookingError(e: Exception)
    fun onError(e: Exception)
    fun onMissingProfileFields(profileResult: AllowCreateSubscriberClientProfileResult)
    fun onMissingBillingInfo()
    fun onRetryRequested()
  }

  private val classApi: ClassRemoteApi by inject()
  private val subscriberId: GetSelectedLocationSubscriberId by inject()
  private val userInfo: GetSelectedUserIdentityInfo by inject()
  private var loading = false
  private var paused = false
  private var pending: ((Listener) -> Unit)? = null
  private var lastRequest: (() -> Unit)? = null
  /** The loaded schedule's zone, in which [getSelectedDates] picks the days. */
  private var zone: ZoneId? = null

  fun attachView(listener: Listener) {
    this.listener = listener
  }

  fun isLoading() = loading

  fun pause() {
    paused = true
  }

  fun resume() {
    paused = false
    pending?.let { pending = null; deliver(it) }
  }

  fun retry() {
    lastRequest?.invoke()
  }

  /** Loads the recurring schedule of [classObject]. */
  fun book(classObject: ClassTypeObject) = request { siteId, _ ->
    classApi.getClassSchedule(siteId, classObject.id, { json ->
      val schedule = json.toSchedule().also { zone = it.zone() }
      deliver { it.onScheduleLoaded(schedule) }
    }, { e -> deliver { it.onError(e) } })
  }

  /** Signs up for the classes of the schedule [scheduleId] on the days of [dates] (as [getSelectedDates] gives them). */
  fun bookRecurringClass(session: CredentialsManager, dates: List<Date>, start: Date, end: Date, classDescriptionId: Int?, scheduleId: Long) = request { siteId, userId ->
    val zone = zone ?: session.getTimeZone()?.let(ZoneId::of) ?: ZoneId.systemDefault()
    val days = dates.joinToString(",") { it.toInstant().atZone(zone).toLocalDate().toString() }
    classApi.addClientToClasses(siteId, scheduleId, days, userId,
      { result -> deliver { it.onClassesAdded(result.classes.mapNotNull { c -> c.id }.toTypedArray(), false, result) } },
      { e -> deliver { it.onBookingError(e) } })
  }

  private fun request(send: (siteId: String, userId: String) -> Unit) {
    lastRequest = { request(send) }
    loading = true
    fragment.lifecycleScope.launch {
      val siteId = subscriberId.asSuspending().toString()
      val userId = runCatching { userInfo()?.userId }.getOrNull() ?: IdentityUserId.GUEST
      send(siteId, userId.value)
    }
  }

  private fun deliver(answer: (Listener) -> Unit) {
    loading = false
    val to = listener
    if (paused || to == null) pending = answer else answer(to)
  }

  companion object {
    private val gson = Gson()

    private fun ClassSchedule.zone(): ZoneId = timeZone?.let(ZoneId::of) ?: ZoneId.systemDefault()

    private fun JsonObject.toSchedule() = gson.fromJson(this, ClassSchedule::class.java)

    /**
     * The days of the schedule's classes (at [start]'s time of day) from [start] to [end] (and no later than the schedule's end) on the
     * [selectedDays] of [daysOfWeek] (short names), every [everyAmount] weeks, or months when [everyType] says months.
     */
    @JvmStatic
    fun getSelectedDates(daysOfWeek: Array<String>?, everyAmount: String?, selectedDays: BooleanArray?, everyType: String?, schedule: ClassSchedule, start: Date, end: Date): List<Date> {
      val zone = schedule.zone()
      val days = daysOfWeek.orEmpty().filterIndexed { i, _ -> selectedDays?.getOrNull(i) == true }.mapNotNull { schedule.daysOfWeekString[it] }
      val every = everyAmount?.toIntOrNull()?.coerceAtLeast(1) ?: 1
      val unit = if (everyType?.contains("month", ignoreCase = true) == true) ChronoUnit.MONTHS else ChronoUnit.WEEKS
      val first = start.toInstant().atZone(zone)
      val period = { d: LocalDate -> if (unit == ChronoUnit.MONTHS) d.withDayOfMonth(1) else d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)) }
      val last = end.toInstant().atZone(zone).toLocalDate().let { e -> schedule.endDate?.let { minOf(schedule.localEndDate, e) } ?: e }
      return generateSequence(first) { it.plusDays(1) }.takeWhile { !it.toLocalDate().isAfter(last) }
        .filter { it.dayOfWeek in days && unit.between(period(first.toLocalDate()), period(it.toLocalDate())) % every == 0L }
        .map { Date.from(it.toInstant()) }.toList()
    }
  }
}
