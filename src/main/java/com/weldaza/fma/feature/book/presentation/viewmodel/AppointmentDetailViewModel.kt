/*
 * Loads one appointment into a replaying shared flow of results, either as a new schedule item
 * taken from saved state or as an existing visit fetched by visit and site id. Derived flows
 * combine that result with inputs pushed by the screen (start times, selected index, row titles,
 * notes) and expose start-time details, reservation rows, a header and an action label as
 * LiveData. On a primary action, the login status is checked first; then the last result becomes a
 * Bookable, Cancellable or None action. Booking computes the end time from the session length
 * before calling the interactor. The schedule item, auto-signup flag and notes are kept in
 * SavedStateHandle.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import appointment.ActionLabel
import appointment.AppointmentData
import appointment.PrimaryAction
import appointment.StartTimeResult
import app.booking.params.BookAppointmentParam
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.book.AppointmentUserViewModel
import com.weldaza.fma.feature.book.domain.interactor.GetSessionLength
import com.weldaza.fma.feature.familyaccounts.domain.interactor.BookAppointment
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.staff.domain.interactor.GetStaff
import com.weldaza.fma.model.ScheduleItem
import com.weldaza.fma.model.Time
import com.weldaza.fma.model.Visit
import com.weldaza.fma.model.views.ReservationCellInfo
import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.domain.AppointmentTypeVisit
import com.mindbodyonline.domain.VisitCancelStatus
import app.model.AppointmentResult
import dataservice.MbDataService as AppSettingsProvider
import dateformat.defaultDateTimeFormatter
import sessionlength.SessionLengthParam
import settings.GetSiteSettingsParam
import staff.StaffRequest as GetStaffParam
import timber.log.Timber
import timeconversion.toApiDate
import timeconversion.toPlainTime
import app.mapping2.toScheduleItem
import app.mapping2.toCancelStatus as toVisitCancelStatus
import app.mapping2.toVisit as toVisitEntity
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.time.LocalTime as PlainTime

/**
 * View model for booking an appointment
 */
class AppointmentDetailViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val mbDataService: AppSettingsProvider,
    private val getUserLoginStatus: GetUserLoginStatus,
    internal val getGymSettings: GetGymSettings,
    private val getSiteSettings: GetSiteSettings,
    private val getStaff: GetStaff,
    private val bookAppointment: BookAppointment,
    private val getSelectedRelatedIdentityUserId: GetCurrentUserId,
    private val getSessionLength: GetSessionLength,
    private val formatter: DateTimeFormatter = defaultDateTimeFormatter()
) : ViewModel() {

    /**
     * A value of 0 means the argument was absent; init uses these zero checks to choose between a
     * new booking and loading an existing visit.
     */
    private val visitId = savedStateHandle.get<Long>("appointmentVisitId") ?: 0L
    private val siteId = savedStateHandle.get<Long>("siteId") ?: 0L
    /**
     * Receives the appointment data from both load paths through updateAppointmentData.
     */
    val appointmentUser = AppointmentUserViewModel(getGymSettings, getSiteSettings, siteId)

    /**
     * Set only when an existing visit has loaded.
     */
    var visit: Visit? = null
        private set
    private var visitCancelStatus: VisitCancelStatus? = null
    /**
     * A value of 0 means no length has been fetched, and getSessionLengthMinutes then falls back
     * to the session type's default.
     */
    private var sessionLengthMinutes: Int = 0

    /**
     * Holds only times of day; buildAvailableStartTimes puts them on the date of the visit time.
     */
    private val startTimes = MutableStateFlow<List<PlainTime>>(emptyList())
    private val notes = MutableStateFlow("")

    /**
     * Pairs the loading flag with a message resource; it starts as loading and each load path
     * turns it off.
     */
    val loadingState = MutableLiveData(true to R.string.progress_dialog_loading_message)

    /**
     * With replay 1, late collectors (LiveData, header, combine) get the latest result at once,
     * and DROP_OLDEST means tryEmit never suspends or fails.
     */
    private val bookingResults = MutableSharedFlow<Result2<AppointmentData>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * An asLiveData value is filled only while it has an active observer; until then its value is
     * null, and resolvePrimaryAction returns None.
     */
    val bookingResultLive = bookingResults.asLiveData()

    /** The header of the appointment shown: its schedule item, session length and the gym's settings. */
    val header = flow { bookingResults.collect(AppointmentHeaderCollector(this, this@AppointmentDetailViewModel)) }.asLiveData()

    /**
     * A schedule item with no visit id is a new booking; otherwise the visit is fetched only when
     * both ids are non-zero. fetchAppointmentByVisit launches its own coroutine, so the gym
     * settings check below does not wait for the visit.
     */
    init {
        viewModelScope.launch {
            val scheduleItem = scheduleItem
            if (scheduleItem != null && visitId == 0L) {
                // A missing session type or staff id is sent as the literal string "null".
                val minutes = getSessionLength(
                    SessionLengthParam(
                        sessionTypeId = scheduleItem.sessionType?.id?.toString() ?: "null",
                        staffId = scheduleItem.staff?.id?.toString() ?: "null"
                    )
                )
                sessionLengthMinutes = minutes

                val appointmentData = AppointmentData.ScheduleItemEntry(scheduleItem)
                // The result is emitted before loading is turned off, so observers already have
                // data when the progress state clears.
                bookingResults.tryEmit(Result2.success(appointmentData))
                appointmentUser.updateAppointmentData(appointmentData)
                setLoadingState(false)
            } else {
                val siteIdNullable = siteId
                val appointmentId = visitId
                if (siteIdNullable != 0L && appointmentId != 0L) {
                    fetchAppointmentByVisit(appointmentId, siteIdNullable)
                }
            }
            val gymSettings = getGymSettings.asSuspending()
            // Auto-signup stays on only if it was requested and the gym allows appointment
            // sign-up; a saved true with sign-up disabled becomes false.
            autoSignup = autoSignup && gymSettings.appointmentsSignUpEnabled
        }
    }

    private val primaryActionEvent = SingleLiveEvent<PrimaryAction>()
    val primaryAction: LiveData<PrimaryAction> = primaryActionEvent

    private val itemTitles = MutableStateFlow<Array<String>>(emptyArray())

    private val visitStartTimes = AppointmentDetailViewModelSpecialInlinedMapClosure(bookingResults)
    private val visitTimes = AppointmentDetailViewModelSpecialInlinedMapClosure2(bookingResults)

    /**
     * Without a visit time the list is empty. Example: a visit time of 09:00 on some day and start
     * times [10:30, 11:15] give that same day at 10:30 and 11:15, with seconds taken from the
     * visit time.
     */
    private val availableStartTimes = visitTimes.combine(startTimes) { visitTime, startTimes ->
        visitTime?.run { buildAvailableStartTimes(this, startTimes) } ?: emptyList()
    }

    /**
     * An index into availableStartTimes; it starts at the first entry and is not range-checked
     * here.
     */
    private val selectedStartIndex = MutableStateFlow(0)

    private val userSelectedStartTime = combine(
        selectedStartIndex,
        availableStartTimes,
        AppointmentDetailViewModelUserSelectedStartTimeClosure()
    )

    /**
     * Carries the three candidate start times: the one picked by the user, the visit's and the
     * schedule item's.
     */
    internal data class PossibleStartTimes(
        val fromUser: LocalDateTime?,
        val fromVisit: LocalDateTime?,
        val fromScheduleItem: LocalDateTime?
    )

    private val possibleStartTimes = combine(
        userSelectedStartTime,
        visitStartTimes,
        visitTimes,
        AppointmentDetailViewModelPossibleStartTimesClosure()
    )

    private val startTimesFlow = combine(
        possibleStartTimes,
        availableStartTimes,
        AppointmentDetailViewModel_startTimesClosure()
    )

    /**
     * distinctUntilChanged stops equal start-time results from notifying observers again.
     */
    val scheduleDetail = startTimesFlow.distinctUntilChanged().asLiveData()

    val autoSignupInfo = AppointmentDetailViewModelSpecialInlinedMapNotNullClosure(bookingResults, this).asLiveData()

    /**
     * mapLatest cancels a label computation still suspended on settings when a newer result
     * arrives. Both cancellable visit states get the cancel label. A new entry gets no label when
     * sign-up is off, the request label when the site takes requests only, and the book label
     * otherwise.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val primaryActionLabel: LiveData<ActionLabel?> = bookingResults.mapLatest { result ->
        when (result) {
            is Result2.Failure -> null
            is Result2.Success -> when (val appointmentData = result.value) {
                is AppointmentData.VisitItem -> when (appointmentData.cancelStatus) {
                    VisitCancelStatus.NON_CANCELLABLE, VisitCancelStatus.CANCELLED -> null
                    VisitCancelStatus.CANCELLABLE ->
                        ActionLabel(R.string.appointment_cancel, R.color.cancelAction)
                    VisitCancelStatus.CANCELLABLE_LATE ->
                        ActionLabel(R.string.appointment_cancel, R.color.cancelAction)
                }
                is AppointmentData.ScheduleItemEntry -> when {
                    !isAppointmentBookingEnabled() -> null
                    appointmentsByRequestOnly() ->
                        ActionLabel(R.string.appointment_request_appointment, R.color.successAction)
                    else ->
                        ActionLabel(R.string.appointment_book_appointment, R.color.successAction)
                }
            }
        }
    }.asLiveData()

    /**
     * combine emits only after all four inputs have emitted once, so no rows appear before the
     * first booking result; after that, a change in any input rebuilds the rows.
     */
    private val reservationItemsFlow = combine(
        bookingResults,
        itemTitles,
        notes,
        startTimesFlow
    ) { result, titles, notes, startTimes ->
        buildReservationItems(result, titles, notes, startTimes)
    }
    val reservationItems = reservationItemsFlow.asLiveData()

    /**
     * Without a bookable end, the schedule item's own end is used. Otherwise the end is the start
     * (given or scheduled) plus the session length. Example: start 10:00, no fetched length,
     * default length 45 gives 10:45. A missing start or length gives null.
     */
    private fun computeEndDateTime(scheduleItem: ScheduleItem, startDateTime: LocalDateTime?): LocalDateTime? {
        val bookableEnd = scheduleItem.localBookableEndDateTime
        return when {
            bookableEnd == null -> scheduleItem.localEndDateTime
            (startDateTime ?: scheduleItem.localStartDateTime) == null -> null
            else -> {
                val start = startDateTime ?: scheduleItem.localStartDateTime
                val duration = getSessionLengthMinutes(scheduleItem)
                if (duration != null) {
                    // start cannot be null here, because the previous branch returned null for
                    // that case.
                    start!!.plusMinutes(duration.toLong())
                } else {
                    null
                }
            }
        }
    }

    /**
     * A fetched positive length wins; for example, a fetched 60 overrides a default of 45.
     */
    internal fun getSessionLengthMinutes(scheduleItem: ScheduleItem): Int? {
        return when {
            sessionLengthMinutes > 0 -> sessionLengthMinutes
            else -> scheduleItem.sessionType?.defaultTimeLength
        }
    }

    /**
     * Wraps the callback-based getVisit call in a cancellable suspending call, handing the
     * continuation to both the success and the error listener.
     */
    private suspend fun fetchVisit(siteId: Long, visitId: Long, userId: String?): AppointmentTypeVisit =
        suspendCancellableCoroutine { continuation ->
            mbDataService.getAppointmentService().getVisit(
                siteId.toString(),
                visitId,
                userId,
                VisitResponseListener(continuation),
                ErrorResponseListener(continuation)
            )
        }

    /**
     * Runs in order: user id, visit, staff, session length, then the mapped VisitItem, which is
     * stored in fields and saved state before it is emitted. An exception from any step except the
     * staff fetch turns the whole load into a failure result.
     */
    private fun fetchAppointmentByVisit(
        visitId: Long,
        siteId: Long
    ) {
        setLoadingState(true)
        viewModelScope.launch {
            val result: Result2<AppointmentData> = try {
                val relatedUserId = getSelectedRelatedIdentityUserId()?.value
                val visit = fetchVisit(siteId, visitId, relatedUserId)
                // A staff failure is only logged; the load continues with null staff, which is
                // passed to the mappers.
                val staff = try {
                    getStaff(
                        GetStaffParam(
                            staffId = visit.Staff.id,
                            siteId = siteId.toString(),
                        )
                    )
                } catch (e: Exception) {
                    Timber.tag("AppointmentDetailViewModel").e(e, "fetchAppointmentByVisit: Failed to fetch staff")
                    null
                }
                // Plain let, not ?.let, so this block runs even when staffEntity is null.
                val visitItemEntry = staff.let { staffEntity ->
                    val minutes = getSessionLength(
                        SessionLengthParam(
                            sessionTypeId = visit.AppointmentTypeID.toString(),
                            staffId = visit.Staff.id.toString(),
                        )
                    )
                    sessionLengthMinutes = minutes
                    AppointmentData.VisitItem(
                        visit.toScheduleItem(staffEntity),
                        visit.toVisitEntity(staffEntity),
                        visit.toVisitCancelStatus()
                    )
                }
                // Writes into saved state through the scheduleItem property.
                scheduleItem = visitItemEntry.scheduleItem
                this@AppointmentDetailViewModel.visit = visitItemEntry.visit
                visitCancelStatus = visitItemEntry.cancelStatus
                appointmentUser.updateAppointmentData(visitItemEntry)
                // Also stores the visit's notes in saved state, and turns null notes into an empty
                // string.
                setNotes(visit.Notes)
                Result2.success(visitItemEntry)
            } catch (e: Exception) {
                Result2.failure(e)
            } finally {
                setLoadingState(false)
            }
            // Emitted after the finally block, so loading is already off when a success or failure
            // reaches observers.
            bookingResults.tryEmit(result)
        }
    }

    private fun buildAvailableStartTimes(
        visitTime: LocalDateTime,
        startTimes: List<PlainTime>
    ): List<LocalDateTime> {
        return startTimes.map { startTime ->
            visitTime.withHour(startTime.hour).withMinute(startTime.minute)
        }
    }

    /**
     * Reads the cached LiveData value rather than the flow, so the action reflects the last value
     * observers received.
     */
    private suspend fun resolvePrimaryAction(): PrimaryAction {
        return when (val lastResult = bookingResultLive.value) {
            null -> PrimaryAction.None
            is Result2.Failure -> PrimaryAction.None
            is Result2.Success -> {
                when (val appointmentData = lastResult.value) {
                    is AppointmentData.ScheduleItemEntry -> primaryBookableAction(appointmentData)
                    is AppointmentData.VisitItem -> cancellableAction(appointmentData)
                }
            }
        }
    }

    /**
     * Returns None until scheduleDetail has produced a start time; the current notes and the
     * request-only setting go into the action.
     */
    private suspend fun primaryBookableAction(appointment: AppointmentData.ScheduleItemEntry): PrimaryAction {
        val startTimeResult = scheduleDetail.value ?: return PrimaryAction.None
        val scheduleItem = appointment.scheduleItem
        val startTime = startTimeResult.startTime
        val notes = userText
        return PrimaryAction.Bookable(
            scheduleItem,
            startTime,
            notes,
            appointmentsByRequestOnly()
        )
    }

    /**
     * The third argument is true only for a late cancellation; cancelled and non-cancellable
     * visits give no action.
     */
    private fun cancellableAction(appointment: AppointmentData.VisitItem): PrimaryAction {
        return when (appointment.cancelStatus) {
            VisitCancelStatus.NON_CANCELLABLE -> PrimaryAction.None
            VisitCancelStatus.CANCELLABLE -> PrimaryAction.Cancellable(
                appointment.scheduleItem,
                appointment.visit,
                false
            )
            VisitCancelStatus.CANCELLABLE_LATE -> PrimaryAction.Cancellable(
                appointment.scheduleItem,
                appointment.visit,
                true
            )
            VisitCancelStatus.CANCELLED -> PrimaryAction.None
        }
    }

    private suspend fun isAppointmentBookingEnabled(): Boolean {
        val gymInfo = getGymSettings.asSuspending()
        return gymInfo.appointmentsSignUpEnabled
    }

    /**
     * Backed by SavedStateHandle, so the flag survives process recreation; it defaults to false
     * when unset.
     */
    var autoSignup: Boolean
        get() {
            return savedStateHandle.get<Boolean>(STATE_AUTO_SIGNUP) ?: false
        }
        set(value) {
            savedStateHandle[STATE_AUTO_SIGNUP] = value
        }

    fun setLoading(loading: Boolean) = setLoadingState(loading)

    /**
     * postValue allows calls from any thread; several posts in quick succession may reach
     * observers only as the last value.
     */
    fun setLoadingState(isLoading: Boolean, @StringRes message: Int = R.string.progress_dialog_loading_message) {
        loadingState.postValue(isLoading to message)
    }

    val userText: String get() = notes.value

    /**
     * An unauthenticated user gets the Unauthenticated action, and booking data is not consulted.
     */
    fun primaryAction() {
        viewModelScope.launch {
            primaryActionEvent.value = when (getUserLoginStatus()) {
                LoginStatus.AUTHENTICATED -> resolvePrimaryAction()
                LoginStatus.UNAUTHENTICATED -> PrimaryAction.Unauthenticated
            }
        }
    }

    /**
     * Stored under a fixed key, so a schedule item passed in as an argument is found by init.
     */
    var scheduleItem: ScheduleItem?
        get() = savedStateHandle.get<ScheduleItem>("scheduleItem")
        set(value) {
            savedStateHandle["scheduleItem"] = value
        }

    val sessionTypeName: String?
        get() = scheduleItem?.sessionType?.name

    val cancelStatus: VisitCancelStatus? get() = visitCancelStatus

    /**
     * A null list clears the start times; only the time of day of each entry is kept.
     */
    fun setStartTimes(times: List<Time>?) {
        startTimes.value = times.orEmpty().map { it.dateTime.toPlainTime() }
    }

    fun setItemTitles(itemTitles: Array<String>) {
        this.itemTitles.value = itemTitles
    }

    fun setNotes(notes: String?) {
        this.notes.value = notes.orEmpty()
        // Persisted separately so notes can be restored after process recreation.
        savedStateHandle["ScheduleAppointmentDetailFragment.SAVED_NOTES"] = notes.orEmpty()
    }

    fun setSelectedStartIndex(position: Int) {
        selectedStartIndex.value = position
    }

    /**
     * One-shot: the flag is cleared before collecting, so later calls return at once. Collecting a
     * SharedFlow never completes, so this runs until viewModelScope is cancelled.
     */
    fun startAutoSignupIfEnabled() {
        viewModelScope.launch {
            if (!autoSignup) return@launch
            autoSignup = false
            bookingResults.collect(AutoSignupCollector(this@AppointmentDetailViewModel))
        }
    }

    /**
     * A site id of 0 is sent as a null parameter instead of "0".
     */
    private suspend fun appointmentsByRequestOnly(): Boolean {
        val siteId = siteId.takeIf { it != 0L }
        return getSiteSettings.loadSiteSettings(
            siteId?.let { GetSiteSettingsParam(it.toString()) }
        ).appointmentRequestsOnly
    }

    /**
     * When no end time can be computed, onComplete gets an Error and the interactor is not called.
     * The callback runs in viewModelScope.
     */
    fun bookAppointment(
        scheduleItem: ScheduleItem,
        startTime: LocalDateTime,
        notes: String,
        onComplete: (AppointmentResult) -> Unit
    ) {
        viewModelScope.launch {
            val endTime = computeEndDateTime(scheduleItem, startTime)
                ?: return@launch onComplete(AppointmentResult.Error())

            val params = BookAppointmentParam(
                sessionTypeId = scheduleItem.sessionType?.id?.toString() ?: "null",
                staffId = scheduleItem.staff?.id?.toString() ?: "null",
                locationId = scheduleItem.location?.id?.toString() ?: "null",
                startTime = startTime.toApiDate(),
                endTime = endTime.toApiDate(),
                notes = notes
            )

            val result = bookAppointment.invoke(params)
            onComplete(result)
        }
    }

    /**
     * Returns no rows for a failure or when no titles are set. The visit's own end time is
     * preferred over a computed one. Example: four titles and no location give [null, start, end,
     * notes].
     */
    private fun buildReservationItems(
        result: Result2<AppointmentData>,
        titles: Array<String>,
        notes: String,
        startTimes: StartTimeResult?
    ): List<ReservationCellInfo?> {
        if (result !is Result2.Success || titles.isEmpty()) return emptyList()

        val appointmentData = result.value
        val resolvedVisit = when (appointmentData) {
            is AppointmentData.VisitItem -> appointmentData.visit
            else -> null
        }

        // The stored end instant is converted to local time in the device's default zone.
        val visitEndTime = resolvedVisit
            ?.endDateTime
            ?.let { LocalDateTime.ofInstant(it.toInstant(), ZoneId.systemDefault()) }

        val resolvedStartTime = startTimes?.startTime
        val computedEndTime = computeEndDateTime(appointmentData.scheduleItem, resolvedStartTime)
        val appointmentEndTime = visitEndTime ?: computedEndTime
        val dateText = appointmentEndTime?.let { formatter.format(it) }
        val items = ArrayList<ReservationCellInfo?>(titles.size)
        // Rows by position: 0 location, 1 start, 2 end, 3 notes; rows without content stay null
        titles.forEachIndexed { index, title ->
            val item = when (index) {
                0 -> {
                    val locationName = appointmentData.scheduleItem.location?.name
                    if (locationName != null) {
                        ReservationCellInfo(title = title, text = locationName)
                    } else {
                        null
                    }
                }

                1 -> {
                    val startText = resolvedStartTime
                        ?.let { formatter.format(it) }
                    if (startText != null) {
                        ReservationCellInfo(
                            title = title,
                            text = startText,
                            isShowArrow = appointmentData is AppointmentData.ScheduleItemEntry
                        )
                    } else {
                        null
                    }
                }

                2 -> {
                    if (dateText != null) {
                        ReservationCellInfo(title = title, text = dateText)
                    } else {
                        null
                    }
                }

                3 -> {
                    // The notes row is always present for a new booking, even when empty; for a
                    // visit it appears only when notes exist.
                    if (notes.isNotEmpty() || appointmentData is AppointmentData.ScheduleItemEntry) {
                        ReservationCellInfo(
                            title = title,
                            text = notes,
                            isShowArrow = appointmentData is AppointmentData.ScheduleItemEntry
                        )
                    } else {
                        null
                    }
                }

                else -> null
            }
            // The list always has titles.size entries; indexes above 3 and rows without content
            // are null.
            items.add(item)
        }
        return items
    }

    private companion object {
        /**
         * Saved-state key that backs the autoSignup property.
         */
        const val STATE_AUTO_SIGNUP = "autoSignup"
    }
}
