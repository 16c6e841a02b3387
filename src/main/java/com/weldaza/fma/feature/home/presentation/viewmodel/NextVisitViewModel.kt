/*
 * Drives a card for the user's next class, enrollment or appointment. A caller posts a
 * NextVisitState through setVisitState, and chains of mapped and mediator LiveData turn it into
 * texts, flags, a primary action label and that label's icon. Site settings loaded at construction
 * supply the check-in window. Together with the visit's start and end times and its check-in
 * status, that window decides whether the action reads check in, join live stream or view details.
 * Clicks go through onActionClicked, onCancelClicked, cancelVisit and leaveWaitlist, which launch
 * work in viewModelScope and report back through SingleLiveEvent channels and two loading flags.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import analytics.AnalyticsCancelType
import analytics.AnalyticsCategory
import analytics.AnalyticsFeature
import analytics2.UserSession
import analytics.logNewRelicEvent
import analytics.trackEvent
import android.annotation.SuppressLint
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.functional.map
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.isTrue
import com.weldaza.fma.core.functional.toResultFlow
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.home.presentation.EnrollmentState
import com.weldaza.fma.feature.home.presentation.NextVisitState
import com.weldaza.fma.feature.home.presentation.SpotReservationState
import com.weldaza.fma.feature.home.presentation.VisitCancellationState
import com.weldaza.fma.feature.home.presentation.VisitType
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.domain.interactor.CancelAppointment
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.CancelWaitlist
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.weldaza.fma.util.AnalyticsTracker2
import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.model.BookingStatus
import app.model.ScheduleSlot
import app.cancellation.CancelAppointmentParams
import app.cancellation.CancelClassParams
import app.cancellation.CancelWaitlistParams
import app.analytics.event.ActionNames
import app.analytics.event.StatusNames

/**
 * Use cases arrive through the constructor. getSiteSettings is a plain parameter used only in init
 * and is not kept, while signInClient is an internal property that other code in the module can
 * reach.
 */
class NextVisitViewModel(
    getSiteSettings: GetSiteSettings,
    internal val signInClient: SignInClient,
    private val cancelClass: CancelClass,
    private val cancelWaitlist: CancelWaitlist,
    private val cancelAppointment: CancelAppointment,
    private val buildUriWithNonce: BuildUriWithNonce
) : ViewModel() {

    /**
     * This is the only writable source of the visit, written solely by setVisitState with
     * postValue. Until the first post it holds no value, so the mediators below do not run and
     * every handler that reads visitState.value does nothing.
     */
    private val visitStateSource: MutableLiveData<NextVisitState> = MutableLiveData()
    private val visitState: LiveData<NextVisitState> = visitStateSource

    /**
     * Each of these is derived from visitState through the module's map helper and one mapper
     * instance. What each one holds depends entirely on that mapper's code.
     */
    private val isClass: LiveData<Boolean> = visitState.map(HasTextMapper())
    private val isEnrollment: LiveData<Boolean> = visitState.map(IsCountdownStateMapper())
    private val actionTextRes: LiveData<Int?> = visitState.map(CountdownValueMapper())
    private val isEnrollmentVisit: LiveData<Boolean> = visitState.map(IsCancellableMapper())
    private val subtitle: LiveData<String> = visitState.map(ScheduleTextMapper())
    private val title: LiveData<String?> = visitState.map(SecondaryTextMapper())

    /**
     * These form a chain: waitlistState comes from the visit, dateText from waitlistState and
     * cancelEnabled from dateText. A visit change therefore reaches cancelEnabled only through
     * both earlier links, while waitlistVisible branches off waitlistState.
     */
    private val waitlistState: LiveData<SpotReservationState.Reserved?> = visitState.map(BookingInfoCastMapper())
    private val dateText: LiveData<String?> = waitlistState.map(BookingDetailMapper())
    private val cancelEnabled: LiveData<Boolean> = dateText.map(IsNotBlankMapper())
    private val waitlistVisible: LiveData<Boolean> = waitlistState.map(IsPresentMapper())

    /**
     * Set true only after a successful check-in from this screen. Nothing here posts false, so the
     * flag keeps its value when later visits are posted.
     */
    private val checkInSuccess = MutableLiveData(false)

    // True for a class visit that is already checked in or was checked in from this screen.
    private val checkInSuccessMediator = MediatorLiveData<Boolean>().apply {
        // These locals keep the latest input from each source. Each callback receives only its own
        // source's new value, but the result needs all three.
        var isClass = false
        var alreadyCheckedIn = false
        var checkedInWithAction = false
        addSource(visitState) { visit ->
            isClass = visit.type == VisitType.CLASS
            // A Full enrollment state counts as already checked in, so the flag can be true
            // without any check-in happening here.
            alreadyCheckedIn = visit.enrollmentState == EnrollmentState.Full

            value = isCheckInActionReady(
                isClass = isClass,
                isAlreadyUserCheckedIn = alreadyCheckedIn,
                isUserCheckedIn = checkedInWithAction
            )
        }
        addSource(checkInSuccess) { checkInResult ->
            checkedInWithAction = checkInResult
            value = isCheckInActionReady(
                isClass = isClass,
                isAlreadyUserCheckedIn = alreadyCheckedIn,
                isUserCheckedIn = checkedInWithAction
            )
        }
    }

    /**
     * Holds the site's class sign-in window in minutes, posted from init. It starts at 0 and falls
     * back to 0 when settings do not arrive as Success, which narrows the window to the start
     * minute itself.
     */
    private val pendingCount = MutableLiveData(0)

    // True for a booked visit that starts within the check-in window or is already in progress.
    private val checkInWindowState = MediatorLiveData<Boolean>().apply {
        // isBooked starts false and the remaining time starts at -1, so a window value that
        // arrives before any visit yields false.
        var isBooked = false
        var checkInWindowInMinutes = 0
        var remainingTimeToStartInMinutes = -1
        var isClassInProgress = false
        // The value from this source is the window length. It is stored, and the result is
        // recalculated against the last known visit timing.
        addSource(pendingCount) { checkInWindow ->
            checkInWindowInMinutes = checkInWindow
            value = isCheckInWindowOpen(
                pendingCount = remainingTimeToStartInMinutes,
                checkInWindowMinutes = checkInWindowInMinutes,
                isClassInProgress = isClassInProgress,
                isPredispatchClass = isBooked
            )
        }
        addSource(visitState) { nextVisitState ->
            isBooked = nextVisitState.enrollmentState is EnrollmentState.NotEnrolled

            // Minutes from now until the start, truncated by ChronoUnit and negative once the
            // start has passed. A start 10 min 50 s away gives 10, and one that began 3 minutes
            // ago gives -3. A TBD slot uses 0, which lies inside any non-negative window. The
            // value is taken when the visit is posted and is not refreshed while that visit stays
            // unchanged.
            remainingTimeToStartInMinutes = when (val slot = nextVisitState.dateTime) {
                is ScheduleSlot.TbdDate -> 0
                is ScheduleSlot.DateTimeRange -> ChronoUnit.MINUTES
                    .between(ZonedDateTime.now(), slot.startDateTime)
                    .toInt()
            }

            // Both comparisons are strict, so at the exact start or end instant this is false.
            isClassInProgress = when (val slot = nextVisitState.dateTime) {
                is ScheduleSlot.TbdDate -> false
                is ScheduleSlot.DateTimeRange -> {
                    val now = ZonedDateTime.now()
                    now.isAfter(slot.startDateTime) && now.isBefore(slot.endDateTime)
                }
            }

            // With a 15-minute window, a start 10 minutes away gives 10, which is in 0..15, so the
            // window is open. A start 20 minutes away gives closed. A start 5 minutes ago gives
            // -5, which is out of range, but the in-progress flag keeps the window open until the
            // end time.
            value = isCheckInWindowOpen(
                pendingCount = remainingTimeToStartInMinutes,
                checkInWindowMinutes = checkInWindowInMinutes,
                isClassInProgress = isClassInProgress,
                isPredispatchClass = isBooked
            )
        }
    }

    /**
     * Raised around check-in and livestream joining. While it is true, onActionClicked refuses
     * clicks and actionText shows the empty label.
     */
    private val checkInLoading = MutableLiveData(false)
    private val checkInLoadingState: LiveData<Boolean> = checkInLoading

    /**
     * Raised while a cancel or waitlist flow is collecting; onCancelClicked ignores clicks while
     * it is true.
     */
    private val cancelLoading = MutableLiveData(false)
    private val cancelLoadingState: LiveData<Boolean> = cancelLoading

    /**
     * Starts on the empty label so there is text before any source emits. After that, whenever any
     * of the four sources changes, it recalculates from the latest value of each, kept in captured
     * locals.
     */
    private val actionText = MediatorLiveData<Int>().apply {
        value = R.string.empty_message

        var isClass = false
        var checkedIn = false
        var checkInWindowActive = false
        var primaryActionActive = false
        var isLivestream = false
        addSource(visitState) { visit ->
            isClass = visit.type == VisitType.CLASS
            // A BookedStatus content format marks the visit as a livestream. In
            // resolvePrimaryActionText this outranks the check-in label whatever the visit type.
            isLivestream = visit.contentFormat is BookingStatus.BookedStatus
            value = resolvePrimaryActionText(
                isLoading = primaryActionActive,
                isClass = isClass,
                isUserCheckedIn = checkedIn,
                inCheckInWindow = checkInWindowActive,
                isLivestream = isLivestream
            )
        }
        // Receives the combined checked-in flag, so a successful check-in moves the label off
        // check in without a new visit being posted.
        addSource(checkInSuccessMediator) { checkInActionReady ->
            checkedIn = checkInActionReady
            value = resolvePrimaryActionText(
                isLoading = primaryActionActive,
                isClass = isClass,
                isUserCheckedIn = checkedIn,
                inCheckInWindow = checkInWindowActive,
                isLivestream = isLivestream
            )
        }
        addSource(checkInWindowState) { inCheckInWindowState ->
            checkInWindowActive = inCheckInWindowState
            value = resolvePrimaryActionText(
                isLoading = primaryActionActive,
                isClass = isClass,
                isUserCheckedIn = checkedIn,
                inCheckInWindow = checkInWindowActive,
                isLivestream = isLivestream
            )
        }
        // While loading is true the label is blank, and onActionClicked would also ignore that
        // blank label.
        addSource(checkInLoadingState) { checkInLoading ->
            primaryActionActive = checkInLoading
            value = resolvePrimaryActionText(
                isLoading = primaryActionActive,
                isClass = isClass,
                isUserCheckedIn = checkedIn,
                inCheckInWindow = checkInWindowActive,
                isLivestream = isLivestream
            )
        }
    }

    /**
     * The suppression covers setting null, which is the icon value for every label except join
     * live stream.
     */
    @SuppressLint("NullSafeMutableLiveData")
    private val actionIcon = MediatorLiveData<Int?>().apply {
        value = null
        addSource(actionText) { actionText ->
            value = when (actionText) {
                // Only the join-live-stream label gets an icon. Because this follows actionText,
                // the blank loading label clears the icon as well.
                R.string.action_join_live_stream -> R.drawable.ic_livestream
                else -> null
            }
        }
    }

    /**
     * Each pair below keeps a SingleLiveEvent private for posting and hands out a read-only
     * LiveData view. waitlistResultChannel carries check-in outcomes, and cancelChannel carries
     * both the cancel request and the class or appointment cancellation outcomes.
     */
    private val checkInResultChannel = SingleLiveEvent<ViewEvent>()
    private val checkInResult: LiveData<ViewEvent> = checkInResultChannel

    private val waitlistResultChannel = SingleLiveEvent<UiState>()
    private val waitlistResult: LiveData<UiState> = waitlistResultChannel

    private val livestreamChannel = SingleLiveEvent<JoinAction>()
    private val livestreamEvent: LiveData<JoinAction> = livestreamChannel

    private val cancelChannel = SingleLiveEvent<FetchState>()
    private val cancelResult: LiveData<FetchState> = cancelChannel

    private val waitlistCancelChannel = SingleLiveEvent<SubmitState>()
    private val waitlistCancelResult: LiveData<SubmitState> = waitlistCancelChannel

    /**
     * Site settings are requested once, at construction, and collection is tied to viewModelScope.
     * Any emission that is not Success posts 0, so the window collapses instead of keeping an
     * earlier value.
     */
    init {
        getSiteSettings().toResultFlow().onEach { result ->
            pendingCount.postValue(if (result is Result.Success) result.value.classSignInWindowInMinutes else 0)
        }.launchIn(viewModelScope)
    }

    /**
     * A CLASS visit with Full enrollment gives true at once. An APPOINTMENT gives false even after
     * checkInSuccess becomes true.
     */
    private fun isCheckInActionReady(
        isClass: Boolean,
        isAlreadyUserCheckedIn: Boolean,
        isUserCheckedIn: Boolean
    ): Boolean = isClass && (isAlreadyUserCheckedIn || isUserCheckedIn)

    /**
     * pendingCount receives the minutes until the start, and checkInWindowMinutes receives the
     * window length. The range check includes both ends, so with a 15-minute window 0 and 15
     * qualify but 16 does not.
     */
    private fun isCheckInWindowOpen(
        pendingCount: Int,
        checkInWindowMinutes: Int,
        isClassInProgress: Boolean,
        isPredispatchClass: Boolean
    ): Boolean = isPredispatchClass && ((pendingCount in 0..checkInWindowMinutes) || isClassInProgress)

    /**
     * Priority runs top-down: loading, then livestream, then check-in, then view details. A class
     * inside its window with no check-in yields class_check_in; once checked in, the same inputs
     * yield view_details.
     */
    private fun resolvePrimaryActionText(
        isLoading: Boolean,
        isClass: Boolean,
        isUserCheckedIn: Boolean,
        inCheckInWindow: Boolean,
        isLivestream: Boolean
    ): Int = when {
        isLoading -> R.string.empty_message
        isLivestream -> R.string.action_join_live_stream
        isClass && !isUserCheckedIn && inCheckInWindow -> R.string.class_check_in
        else -> R.string.view_details
    }

    /**
     * Sends a trackEvent whose action name depends only on isLate. Appointment cancellations use
     * this, while class cancellations use logCancelEvent.
     */
    private fun logLateCancelEvent(
        isLate: Boolean,
        status: String
    ) {
        trackEvent(
            AnalyticsCategory.general,
            UserSession.userType,
            AnalyticsFeature.defaultFeature,
            if (isLate) ActionNames.lateCancelClient
            else ActionNames.earlyCancelClient,
            status
        )
    }

    /**
     * The visit flags are read from visitState at logging time and come out false when there is no
     * visit.
     */
    private fun logCheckInEvent(status: String, errorMessage: String? = null) {
        logNewRelicEvent(
            category = AnalyticsCategory.checkInScreen,
            type = NewRelicLog.BreadcrumbType.FEATURE,
            feature = AnalyticsFeature.reservationFeature,
            userType = UserSession.userType,
            action = ActionNames.checkin,
            disposition = status,
            isLivestream = visitState.value?.contentFormat is BookingStatus.BookedStatus,
            isSpotReserved = visitState.value?.spotReservationState is SpotReservationState.Reserved,
            isEnrollment = visitState.value?.type == VisitType.ENROLLMENT,
            errorMessage = errorMessage
        )
    }

    /**
     * The feature switches between waitlist and reservation, and the action between late and early
     * cancel. Both leaveWaitlist calls leave isLate at its default, so waitlist exits always log
     * as early cancels.
     */
    private fun logCancelEvent(
        status: String,
        isLate: Boolean = false,
        isWaitlist: Boolean = false,
        errorMessage: String? = null
    ) {
        logNewRelicEvent(
            category = AnalyticsCategory.cancelScreen,
            type = NewRelicLog.BreadcrumbType.FEATURE,
            feature = if (isWaitlist) AnalyticsFeature.waitlistFeature
                      else AnalyticsFeature.reservationFeature,
            userType = UserSession.userType,
            action = if (isLate) AnalyticsCancelType.lateCancel
                     else AnalyticsCancelType.earlyCancel,
            disposition = status,
            isLivestream = visitState.value?.contentFormat is BookingStatus.BookedStatus,
            isSpotReserved = visitState.value?.spotReservationState is SpotReservationState.Reserved,
            isEnrollment = visitState.value?.type == VisitType.ENROLLMENT,
            errorMessage = errorMessage
        )
    }

    public fun getWaitlistResult(): LiveData<UiState> = waitlistResult

    public fun getWaitlistCancelResult(): LiveData<SubmitState> = waitlistCancelResult

    public fun getLivestreamEvent(): LiveData<JoinAction> = livestreamEvent

    /**
     * Returns the mediator type itself, so callers can also add sources or set values on it. The
     * same holds for getActionText and getCheckedInState.
     */
    public fun getActionIcon(): MediatorLiveData<Int?> = actionIcon

    public fun getActionText(): MediatorLiveData<Int> = actionText

    public fun getCancelEnabled(): LiveData<Boolean> = cancelEnabled

    public fun getWaitlistVisible(): LiveData<Boolean> = waitlistVisible

    public fun getIsClass(): LiveData<Boolean> = isClass

    public fun getIsEnrollment(): LiveData<Boolean> = isEnrollment

    public fun getWaitlistState(): LiveData<SpotReservationState.Reserved?> = waitlistState

    public fun getDateText(): LiveData<String?> = dateText

    public fun getSubtitle(): LiveData<String> = subtitle

    public fun getTitle(): LiveData<String?> = title

    public fun getVisitState(): LiveData<NextVisitState> = visitState

    /**
     * Exposes the details navigation events that showDetails posts.
     */
    public fun getCheckInDetails(): LiveData<ViewEvent> = checkInResult

    public fun getActionTextRes(): LiveData<Int?> = actionTextRes

    public fun getIsEnrollmentVisit(): LiveData<Boolean> = isEnrollmentVisit

    public fun getCheckedInState(): MediatorLiveData<Boolean> = checkInSuccessMediator

    public fun getCheckInLoadingState(): LiveData<Boolean> = checkInLoadingState

    public fun getCancelLoadingState(): LiveData<Boolean> = cancelLoadingState

    public fun getCancelResult(): LiveData<FetchState> = cancelResult

    /**
     * Posts rather than sets, so the new visit and everything derived from it arrive on a later
     * main-thread pass. Reading visitState.value immediately afterwards still returns the previous
     * visit.
     */
    public fun setVisitState(visitState: NextVisitState) {
        visitStateSource.postValue(visitState)
    }

    /**
     * Does nothing until a visit has been posted; after that it posts the details event that
     * matches the visit type.
     */
    public fun showDetails() {
        visitState.value?.let { checkInResultChannel.postValue(toDetailsState(it)) }
    }

    /**
     * Classes and enrollments are identified by instanceId, appointments by visitId. This when
     * expression has no else branch, so any new VisitType value needs a branch here before the
     * code compiles.
     */
    private fun toDetailsState(state: NextVisitState): ViewEvent = when (state.type) {
        VisitType.CLASS -> ViewEvent.ViewClassDetails(
            classInstanceId = state.instanceId,
            siteId = state.siteId
        )

        VisitType.ENROLLMENT -> ViewEvent.ViewEnrollmentDetails(
            enrollmentInstanceId = state.instanceId,
            siteId = state.siteId
        )

        VisitType.APPOINTMENT -> ViewEvent.ViewAppointmentDetails(
            appointmentVisitId = state.visitId,
            siteId = state.siteId
        )
    }

    /**
     * Unlike onCancelClicked, this starts the cancellation request itself, and enrollments go
     * through the class use case. The caller's late flag shapes only the analytics, not the
     * request parameters.
     */
    public fun cancelVisit(isLateCancellation: Boolean) {
        visitState.value?.let { visit ->
            when (visit.type) {
                VisitType.CLASS -> cancelNextClass(isLateCancellation)
                VisitType.ENROLLMENT -> cancelNextClass(isLateCancellation)
                VisitType.APPOINTMENT -> cancelNextAppointment(isLateCancellation)
                else -> { /* No-op */
                }
            }
        }
    }

    fun onActionClicked() {
        // Blocks repeat taps while a check-in or livestream join is in progress.
        if (checkInLoadingState.value.isTrue()) return

        // The visible label doubles as the action selector, so a click does what the text shows.
        // The blank loading label falls into the ignored branch.
        when (actionText.value) {
            R.string.view_details -> showDetails()
            R.string.class_check_in -> checkIn()
            R.string.action_join_live_stream -> livestreamClicked()
            else -> {
                // Ignore other types
            }
        }
    }

    private fun livestreamClicked() {
        viewModelScope.launch {
            // Non-livestream visits post nothing. For a livestream the checks run in order: an
            // empty URL sends Back, an ended visit sends Dismiss, and a visit whose check-in is
            // closed sends Back. Only after all three is the URL built and a join event posted.
            visitState.value?.let { nextVisitItem ->
                (nextVisitItem.contentFormat as? BookingStatus.BookedStatus)?.let { resource ->
                    if (resource.url.isEmpty()) {
                        livestreamChannel.postValue(JoinAction.Back)
                        return@launch
                    }

                    when {
                        nextVisitItem.hasEnded -> livestreamChannel.postValue(JoinAction.Dismiss)
                        !nextVisitItem.isCheckInOpen -> livestreamChannel.postValue(JoinAction.Back)
                        else -> {
                            // Loading is raised and lowered around building the URI. Both are
                            // posted, so observers may see only the final false.
                            checkInLoading.postValue(true)
                            val liveUri = Uri.parse(buildUriWithNonce(resource.url))
                            livestreamChannel.postValue(JoinAction.LivestreamJoin(liveUri))
                            checkInLoading.postValue(false)
                        }
                    }
                }
            }
        }
    }

    private fun checkIn() {
        visitState.value?.let { nextVisitItem ->
            if (nextVisitItem.type != VisitType.CLASS) return
            logCheckInEvent(StatusNames.started)
            checkInLoading.postValue(true)
            viewModelScope.launch {
                // The closure receives this ViewModel and the visit, and its result decides which
                // branch below runs.
                val result = SuspendComposeResult.compose(
                    NextVisitViewModelCheckInClosure1x1x1(this@NextVisitViewModel, nextVisitItem)
                )
                when (result) {
                    is Result.Success -> {
                        logCheckInEvent(StatusNames.completed)
                        AnalyticsTracker2.getInstance().logEvent(
                            "SignInToClass",
                            mapOf("classID" to nextVisitItem.instanceId.toString())
                        )
                        // Feeds checkInSuccessMediator, which in turn moves actionText off the
                        // check-in label. Idle goes out on the same channel that receives check-in
                        // failures.
                        checkInSuccess.postValue(true)
                        waitlistResultChannel.postValue(UiState.Idle)
                    }
                    is Result.Failure -> {
                        logCheckInEvent(StatusNames.failed, result.error.message.toString())
                        AnalyticsTracker2.getInstance().logEvent(
                            "SignInToClass",
                            mapOf(
                                "classID" to nextVisitItem.instanceId.toString(),
                                "errorMessage" to result.error.message.toString()
                            )
                        )
                        // Check-in failures carry their error on waitlistResultChannel.
                        waitlistResultChannel.postValue(UiState.Error(result.error))
                    }
                    else -> Unit
                }
                // Runs after every returned result, including ones that are neither Success nor
                // Failure, so the action unlocks.
                checkInLoading.postValue(false)
            }
        }
    }

    public fun onCancelClicked() {
        // Only posts an event here; no use case is called. A waitlisted class posts Loading to the
        // waitlist channel, and any other visit posts Requested to the cancel channel with the
        // late flag taken from the cancellation state.
        if (cancelLoadingState.value.isTrue()) return

        visitState.value?.let { visit ->
            if (visit.type == VisitType.CLASS
                && visit.enrollmentState is EnrollmentState.Waitlisted
            ) {
                waitlistCancelChannel.postValue(SubmitState.Loading)
            } else {
                cancelChannel.postValue(
                    FetchState.Requested(
                        isLate = visit.cancellationState ==
                                VisitCancellationState.LATE_CANCELLABLE
                    )
                )
            }
        }
    }

    public fun leaveWaitlist() {
        // Acts only when the visit's enrollment state is Waitlisted; otherwise nothing is logged
        // or sent.
        visitState.value?.let { visit ->
            (visit.enrollmentState as? EnrollmentState.Waitlisted)
                ?.let {
                    val waitlistId = it.waitlistId
                    logCancelEvent(StatusNames.started, isWaitlist = true)
                    // The waitlist id comes from the enrollment state, and the site id is sent as
                    // a string. onStart raises cancelLoading and onCompletion lowers it.
                    // onCompletion also runs when the flow fails or viewModelScope is cancelled,
                    // so the flag is reset on those paths too.
                    cancelWaitlist(CancelWaitlistParams(waitlistId, visit.siteId.toString()))
                        .toResultFlow()
                        .onEach { result ->
                            when (result) {
                                is Result.Success -> {
                                    logCancelEvent(StatusNames.completed, isWaitlist = true)
                                    AnalyticsTracker2.getInstance().logEvent(
                                        "RemoveWaitlist",
                                        mapOf(
                                            "classID" to visit.instanceId.toString(),
                                            "waitlistEntryID" to waitlistId.toString()
                                        )
                                    )
                                    // Outcomes go to the waitlist cancel channel, the same one
                                    // onCancelClicked posts Loading to.
                                    waitlistCancelChannel.postValue(SubmitState.Success)
                                }
                                is Result.Failure -> {
                                    logCancelEvent(
                                        status = StatusNames.failed,
                                        isWaitlist = true,
                                        errorMessage = result.error.message.toString()
                                    )
                                    AnalyticsTracker2.getInstance().logEvent(
                                        "RemoveWaitlist",
                                        mapOf(
                                            "classID" to visit.instanceId.toString(),
                                            "waitlistEntryID" to waitlistId.toString(),
                                            "errorMessage" to result.error.message.toString()
                                        )
                                    )
                                    waitlistCancelChannel.postValue(SubmitState.Failure(result.error))
                                }
                                else -> Unit
                            }
                        }
                        .onStart { cancelLoading.postValue(true) }
                        .onCompletion { cancelLoading.postValue(false) }
                        .launchIn(viewModelScope)
                }
        }
    }

    /**
     * Passes visitId first and the site id string second, while analytics record instanceId under
     * appointmentID. Loading handling follows the same onStart and onCompletion pattern as
     * leaveWaitlist.
     */
    private fun cancelNextAppointment(isLateCancellation: Boolean) {
        visitState.value?.let { input ->
            logLateCancelEvent(isLateCancellation, StatusNames.started)
            cancelAppointment(CancelAppointmentParams(input.visitId, input.siteId.toString()))
                .toResultFlow()
                .onEach { result ->
                    when (result) {
                        is Result.Success -> {
                            logLateCancelEvent(isLateCancellation, StatusNames.completed)
                            AnalyticsTracker2.getInstance().logEvent(
                                "AddOrUpdateAppointmentsCancel",
                                mapOf(
                                    "appointmentID" to input.instanceId.toString(),
                                    "isLateCancel" to isLateCancellation.toString()
                                )
                            )
                            // Success is reported as FetchState.Idle on the same channel where
                            // onCancelClicked posts Requested.
                            cancelChannel.postValue(FetchState.Idle)
                        }
                        is Result.Failure -> {
                            logLateCancelEvent(isLateCancellation, StatusNames.failed)
                            AnalyticsTracker2.getInstance().logEvent(
                                "AddOrUpdateAppointmentsCancel",
                                mapOf(
                                    "appointmentID" to input.instanceId.toString(),
                                    "isLateCancel" to isLateCancellation.toString(),
                                    "errorMessage" to result.error.message.toString()
                                )
                            )
                            cancelChannel.postValue(FetchState.Failure(result.error))
                        }
                        else -> Unit
                    }
                }
                .onStart { cancelLoading.postValue(true) }
                .onCompletion { cancelLoading.postValue(false) }
                .launchIn(viewModelScope)
        }
    }

    /**
     * Handles both classes and enrollments. The late flag reaches only the New Relic and
     * AnalyticsTracker2 events, not CancelClassParams.
     */
    private fun cancelNextClass(isLateCancellation: Boolean) {
        visitState.value?.let { input ->
            logCancelEvent(StatusNames.started, isLateCancellation)
            // CancelClassParams takes the site id string first and visitId second, the reverse of
            // the appointment parameters.
            cancelClass(CancelClassParams(input.siteId.toString(), input.visitId))
                .toResultFlow()
                .onEach { result ->
                    when (result) {
                        is Result.Success -> {
                            logCancelEvent(StatusNames.completed, isLateCancellation)
                            AnalyticsTracker2.getInstance().logEvent(
                                "RemoveClientsFromClasses",
                                mapOf(
                                    "classID" to input.instanceId.toString(),
                                    "isLateCancel" to isLateCancellation.toString()
                                )
                            )
                            cancelChannel.postValue(FetchState.Idle)
                        }
                        is Result.Failure -> {
                            logCancelEvent(
                                status = StatusNames.failed,
                                isLate = isLateCancellation,
                                errorMessage = result.error.message.toString()
                            )
                            AnalyticsTracker2.getInstance().logEvent(
                                "RemoveClientsFromClasses",
                                mapOf(
                                    "classID" to input.instanceId.toString(),
                                    "isLateCancel" to isLateCancellation.toString(),
                                    "errorMessage" to result.error.message.toString()
                                )
                            )
                            cancelChannel.postValue(FetchState.Failure(result.error))
                        }
                        else -> Unit
                    }
                }
                .onStart { cancelLoading.postValue(true) }
                .onCompletion { cancelLoading.postValue(false) }
                .launchIn(viewModelScope)
        }
    }
}
