/*
 * Backs the class detail screen: it loads one class and the class settings, then turns them into
 * many screen states and runs the booking, waitlist, cancellation, live stream and pick-a-spot
 * flows. Most shown screen states are MediatorLiveData objects that cache the latest input from
 * the class entity, settings, enrollment flag, permission flag and pick-a-spot state, and
 * recompute on each change. User actions go through primaryAction and secondaryAction, and their
 * results leave as events on actionEvent, confirmationEvent and scheduleEventLiveData. Most
 * actions return early while no class entity is loaded, so loadClass must run first. A shared
 * pending counter drives one loading flag across all concurrent operations.
 */
package com.weldaza.fma.feature.book.presentation.viewmodel

import app.analytics.event.RegionName
import app.analytics.event.StatusNames
import android.annotation.SuppressLint
import android.net.Uri
import androidx.annotation.StringRes
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.weldaza.fma.core.functional.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.request.ClientClassRequest as AddClientToClassParams
import app.request.WaitlistRequest as AddClientToWaitlistParams
import app.request.ClassDetailsRequest as GetClassDetailsParams
import app.request.ClassDetailsRequest as GetClassDetailsStateParams
import breadcrumbs.BreadcrumbAction
import breadcrumbs.BreadcrumbCategory
import breadcrumbs.BreadcrumbEvent
import breadcrumbs.BreadcrumbScreen
import breadcrumbs.logBreadcrumb
import app.mapping3.toClassConfiguration
import app.model.BookabilityState as BookingStatus
import app.model.ClassEntity
import app.model.BookingStatus as ClassFormat
import app.model.ScheduleSlot as ClassTime
import app.model.StaffAssignment
import app.booking.mapper.resolveFitmetrixAction
import app.booking.mapper.resolveLiveStreamAction
import app.booking.mapper.getLoginStatusMessage
import app.booking.mapper.getPrimaryButtonRes
import app.booking.mapper.getSecondaryButtonRes
import app.booking.mapper.toDisplayModel
import app.booking.ui.ClassDetailEvent
import app.booking.ui.ClassShareView as ClassShareData
import classevent.ScheduleEvent
import app.booking.settings.FitmetrixSettings as BookingProvider
import app.booking.settings.ClassSettings
import app.mapping.toPickASpotId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.SuspendComposeResult
import com.weldaza.fma.core.functional.asResultFlow
import com.weldaza.fma.core.functional.orFalse
import com.weldaza.fma.feature.book.domain.interactor.AddClassesToCalendar
import com.weldaza.fma.feature.book.domain.interactor.AddClientToClass
import com.weldaza.fma.feature.book.domain.interactor.AddClientToWaitlist
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetails
import com.weldaza.fma.feature.book.domain.interactor.GetClassDetailsState
import com.weldaza.fma.feature.book.domain.interactor.GetClassSettings
import com.weldaza.fma.feature.book.domain.interactor.GetClassesInteractor
import com.weldaza.fma.feature.book.domain.interactor.GetVisitCancellationState
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.book.presentation.result.VisitCancellationState
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetCurrentUserId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.HasRelatedUsers
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.CancelWaitlist
import com.weldaza.fma.feature.profile.domain.interactor.GetSelectedUserIdentityName
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.weldaza.fma.util.AnalyticsTracker2
import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import com.mindbodyonline.pickaspot.domain.PickASpotState
import com.mindbodyonline.pickaspot.domain.ReservationId
import com.mindbodyonline.pickaspot.domain.SpotId
import com.mindbodyonline.pickaspot.domain.SpotReservation
import com.mindbodyonline.pickaspot.domain.VisitId
import com.mindbodyonline.pickaspot.domain.usecase.ConfirmReservation
import com.mindbodyonline.pickaspot.domain.usecase.IsPickASpotClass
import com.mindbodyonline.pickaspot.domain.usecase.SpotSelectionUseCase
import com.mindbodyonline.pickaspot.ui.param.ClassConfiguration
import com.mindbodyonline.pickaspot.ui.result.ReservationResult
import emptystate.EmptyViewModelState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger as AppLog
import result.ProfileCheckResult
import app.cancellation.CancelClassParams
import app.cancellation.CancelWaitlistParams
import mapping.toReservationState
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Central ViewModel for the class details & booking flow.
 */
class ClassDetailViewModel(
	private val getClassDetails: GetClassDetails,
	private val getClassDetailsState: GetClassDetailsState,
	private val getUserLoginStatus: GetUserLoginStatus,
	private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
	private val getSubscriberClientHasRequiredInfo: GetSubscriberClientHasRequiredInfo,
	internal val isPickASpotClass: IsPickASpotClass,
	private val getReservation: SpotSelectionUseCase,
	private val confirmReservation: ConfirmReservation,
	getLocationMode: GetLocationMode,
	getClassSettings: GetClassSettings,
	signInClient: SignInClient,
	getUserCalendars: GetClassesInteractor,
	addClassesToCalendar: AddClassesToCalendar,
	hasRelatedUsers: HasRelatedUsers,
	getIdentityUserFirstName: GetSelectedUserIdentityName,
	private val addClientToClass: AddClientToClass,
	private val addClientToWaitlist: AddClientToWaitlist,
	internal val getVisitCancellationState: GetVisitCancellationState,
	private val cancelClass: CancelClass,
	private val cancelWaitlist: CancelWaitlist,
	private val buildUriWithNonce: BuildUriWithNonce,
	private val getSelectedRelatedIdentityUserId: GetCurrentUserId
) : ViewModel() {

	/**
	 * The pick-a-spot reservation chosen in the picker. handlePickASpotResult sets it, and
	 * finishPickASpotBooking reads and clears it. While it is non-null, handleBookingAction takes
	 * the normal booking path and does not reopen the picker.
	 */
	internal var reservationId: ReservationId? = null
	/**
	 * The spot paired with reservationId. It is set and cleared together with it, and passed on to
	 * BookingConfirmed when the refreshed class cannot be fetched.
	 */
	private var spotId: SpotId? = null
	/**
	 * Captured at the start of each loadClass. isSubscriberClientSelected only checks it for null
	 * to gate the pick-a-spot button labels.
	 */
	private var subscriberClientId: SubscriberClientId? = null

	/**
	 * The loaded class. Nearly every mediator below and every user action reads it, and actions
	 * return early while it holds no value.
	 */
	internal val classEntityLiveData: MutableLiveData<ClassEntity> = MutableLiveData()

	/**
	 * Starts from the default settings so that settings-driven states have an input before the
	 * settings flow in init first emits.
	 */
	private val classSettingsLiveData: MutableLiveData<ClassSettings> = MutableLiveData(ClassSettings.getDefault())

	/**
	 * The latest fetched spot reservation. getSpotReservation posts null when the fetch fails or
	 * finds nothing.
	 */
	private val spotReservationLiveData: MutableLiveData<SpotReservation?> = MutableLiveData()

	/**
	 * Set synchronously by loadClass before each load, so enrollment-dependent states see the flag
	 * before the class arrives.
	 */
	private val isEnrollmentLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

	/**
	 * Posted from the screen through setPermissionDeniedPermanently. It feeds
	 * showAddToCalendarLive.
	 */
	private val permissionDeniedPermanentlyLiveData: MutableLiveData<Boolean> = MutableLiveData()

	/**
	 * Private writable source for action events. Observers only get the read-only view below.
	 */
	private val actionEventSource: SingleLiveEvent<ClassDetailEvent> = SingleLiveEvent()
	val actionEvent: LiveData<ClassDetailEvent> = actionEventSource

	/**
	 * Carries the ProfileCheckResult whenever booking stops because the profile or billing
	 * requirements are not met.
	 */
	private val confirmationEventSource: SingleLiveEvent<ProfileCheckResult> = SingleLiveEvent()
	val confirmationEvent: LiveData<ProfileCheckResult> = confirmationEventSource

	/**
	 * Copied into every breadcrumb as the region. The screen is expected to set it before
	 * breadcrumbs are logged.
	 */
	var regionName: String = ""

	/**
	 * The add-to-calendar button shows only when settings enable it and permission has not been
	 * permanently denied. Both flags start false, so it stays hidden until both sources have
	 * emitted.
	 */
	private val showAddToCalendarLive = MediatorLiveData<Boolean>().apply {
		var addCalendarEnabled = false
		var permissionNotDeniedPermanently = false

		fun isAddToCalendarVisible(): Boolean = addCalendarEnabled && permissionNotDeniedPermanently

		addSource(classSettingsLiveData) { settings ->
			addCalendarEnabled = settings.enableAddToCalendar
			value = isAddToCalendarVisible()
		}
		addSource(permissionDeniedPermanentlyLiveData) { deniedPermanently ->
			permissionNotDeniedPermanently = !deniedPermanently
			value = isAddToCalendarVisible()
		}
	}

	/**
	 * Each emitted class entity starts a coroutine built from
	 * ClassDetailViewModelIsPickASpotClosure1x1x1. That coroutine gets the mediator, this view
	 * model, the derived configuration and the entity, so the state set here comes from that
	 * closure.
	 */
	private val pickASpotStateLive = MediatorLiveData<PickASpotState>().apply {
		addSource(classEntityLiveData) { classEntity ->
			val classConfiguration = classEntity.toClassConfiguration(false, false)
			viewModelScope.launch(
				block = ClassDetailViewModelIsPickASpotClosure1x1x1(
					this,
					this@ClassDetailViewModel,
					classConfiguration,
					classEntity
				)
			)
		}
	}

	/**
	 * The header child view model shares showAddToCalendarLive with this class. It receives
	 * settings and the enrollment flag from init and loadClass.
	 */
	val classHeaderViewModel = ClassHeaderViewModel(showAddToCalendarLive, getUserCalendars, addClassesToCalendar, hasRelatedUsers, getIdentityUserFirstName)

	val waitlistStatusViewModel = WaitlistStatusViewModel()

	val bookingStatusViewModel = BookingStatusViewModel()

	val classTitleViewModel = ClassTitleViewModel()

	val spotReservationViewModel = SpotReservationViewModel()

	val classCheckedInViewModel = ClassCheckedInViewModel(signInClient)

	val classDetailViewModel2 = ClassDetailViewModel2()

	val emptyViewModelState = EmptyViewModelState()

	val scheduleEventLiveData = MutableLiveData<ScheduleEvent>()

	/**
	 * Picks the message shown in place of booking. When mobile booking is off, the
	 * no-online-booking message wins over the login-status message.
	 */
	val messageResIdLive = MediatorLiveData<Int?>().apply {
		var isEnrollment = false
		var isMobileBookingEnabled = false
		var messageStringRes = R.string.empty_message

		@StringRes
		fun messageResId(): Int {
			return if (isMobileBookingEnabled) messageStringRes else R.string.class_no_booking_online
		}

		addSource(isEnrollmentLiveData) { isEnrollmentClass ->
			isEnrollment = isEnrollmentClass
			value = messageResId()
		}
		// Precedence groups this as (not enrollment and class booking) or (enrollment and
		// enrollment booking). For example, an enrollment with enableEnrollmentBooking true
		// enables booking even when enableClassBooking is false.
		addSource(classSettingsLiveData) { settings ->
			isMobileBookingEnabled = !isEnrollment && settings.enableClassBooking ||
				isEnrollment && settings.enableEnrollmentBooking
			value = messageResId()
		}
		// The login-status message depends on whether the user is authenticated at the moment the
		// class arrives.
		addSource(classEntityLiveData) { classEntity ->
			messageStringRes = if (classEntity != null) {
				classEntity.getLoginStatusMessage(getUserLoginStatus.isAuthenticated())
			} else {
				R.string.empty_message
			}
			value = messageResId()
		}
	}

	/**
	 * The primary button label. It needs pick-a-spot to be both available and a subscriber client
	 * to be selected before getPrimaryButtonRes may return the pick-a-spot label.
	 */
	val titleResLive = MediatorLiveData<Int?>().apply {
		var data: ClassEntity? = null
		var pickASpot = false

		fun updateTitleRes() {
			val classEntity = data
			value = if (classEntity != null) {
				classEntity.getPrimaryButtonRes(getUserLoginStatus.isAuthenticated(), pickASpot)
			} else {
				R.string.empty_message
			}
		}

		// Starts as the empty message, so primaryAction does nothing until a class has loaded.
		value = R.string.empty_message
		addSource(classEntityLiveData) { classEntity ->
			data = classEntity
			updateTitleRes()
		}
		addSource(pickASpotStateLive) { state ->
			pickASpot = state.isPickASpotAvailable() && isSubscriberClientSelected()
			updateTitleRes()
		}
	}

	@SuppressLint("NullSafeMutableLiveData")
	val primaryButtonResLive = MediatorLiveData<Int?>().apply {
		value = null
		// Follows the title: only the join-live-stream label gets the live stream icon, and every
		// other label clears it to null.
		addSource(titleResLive) { titleRes ->
			value = if (titleRes == R.string.action_join_live_stream) R.drawable.ic_livestream else null
		}
	}

	/**
	 * The secondary button label. Unlike the title, it counts pick-a-spot as on for any Enabled
	 * state, even with zero free spots. It also passes whether a related identity user is
	 * selected.
	 */
	val secondaryButtonResLive = MediatorLiveData<Int?>().apply {
		var data: ClassEntity? = null
		var pickASpot = false

		fun updateSecondaryButtonRes() {
			val classEntity = data
			value = if (classEntity != null) {
				classEntity.getSecondaryButtonRes(
					getUserLoginStatus.isAuthenticated(),
					pickASpot,
					getSelectedRelatedIdentityUserId() != null
				)
			} else {
				R.string.empty_message
			}
		}

		value = R.string.empty_message
		addSource(classEntityLiveData) { classEntity ->
			data = classEntity
			updateSecondaryButtonRes()
		}
		addSource(pickASpotStateLive) { state ->
			pickASpot = state is PickASpotState.Enabled && isSubscriberClientSelected()
			updateSecondaryButtonRes()
		}
	}

	val mobileBookingEnabledLive: MutableLiveData<Boolean> = MutableLiveData(false)

	/**
	 * The instructor shows only when settings allow it and the class's instructor is not a
	 * PlaceholderAssignment.
	 */
	val showStaffLive = MediatorLiveData<Boolean>().apply {
		var staffMasked = false
		var showStaffSetting = false

		fun isStaffVisible(): Boolean = showStaffSetting && !staffMasked

		addSource(classEntityLiveData) { classEntity ->
			staffMasked = classEntity?.instructor is StaffAssignment.PlaceholderAssignment
			value = isStaffVisible()
		}
		addSource(classSettingsLiveData) { settings ->
			showStaffSetting = settings.showInstructor
			value = isStaffVisible()
		}
	}

	val locationModeDisabledLive: MutableLiveData<Boolean> = MutableLiveData(false)

	/**
	 * Shown only for a booked class with pick-a-spot Enabled, and only after
	 * spotReservationLiveData has emitted at least once.
	 */
	val showSpotReservationLive = MediatorLiveData<Boolean>().apply {
		var isClassBooked = false
		var isPickASpotEnabled = false
		var isThereSpotReservation: Boolean? = null

		fun isSpotReservationVisible(): Boolean =
			isClassBooked && isPickASpotEnabled && isThereSpotReservation != null

		addSource(classEntityLiveData) { classEntity ->
			isClassBooked = classEntity.bookingStatus is BookingStatus.Booked
			value = isSpotReservationVisible()
		}
		addSource(pickASpotStateLive) { state ->
			isPickASpotEnabled = state is PickASpotState.Enabled
			value = isSpotReservationVisible()
		}
		addSource(spotReservationLiveData) { reservation ->
			isThereSpotReservation = reservation == null
			value = isSpotReservationVisible()
		}
	}

	/**
	 * Check-in visibility. It starts with remainingTimeToStartInMinutes at -1, which lies outside
	 * any non-negative window, so it stays hidden until a class arrives.
	 */
	val showCheckInLive = MediatorLiveData<Boolean>().apply {
		var isBooked = false
		var checkInWindowInMinutes = 0
		var remainingTimeToStartInMinutes = -1
		var isClassInProgress = false

		// Check-in is offered to booked clients inside the check-in window or while the class runs.
		fun isCheckInVisible(): Boolean =
			isBooked && (remainingTimeToStartInMinutes in 0..checkInWindowInMinutes || isClassInProgress)

		addSource(classSettingsLiveData) { settings ->
			checkInWindowInMinutes = settings.classSignInWindowMin
			value = isCheckInVisible()
		}
		addSource(classEntityLiveData) { classEntity ->
			isBooked = classEntity?.bookingStatus is BookingStatus.Booked
			// Whole minutes until the start, truncated by ChronoUnit. For example, with a 30
			// minute window, a start 20 minutes away gives 20, which is in 0..30, so check-in
			// shows; 45 minutes away hides it. A TBD date counts as 0, so a booked TBD class shows
			// check-in whenever the window is zero or more.
			remainingTimeToStartInMinutes = when (val time = classEntity.dateTime) {
				is ClassTime.TbdDate -> 0
				is ClassTime.DateTimeRange -> ChronoUnit.MINUTES.between(ZonedDateTime.now(), time.startDateTime).toInt()
			}
			// Strictly between start and end. At exactly the start instant the class is not in
			// progress, but remaining minutes is then 0, so check-in still shows.
			isClassInProgress = when (val time = classEntity.dateTime) {
				is ClassTime.TbdDate -> false
				is ClassTime.DateTimeRange -> {
					val now = ZonedDateTime.now()
					now.isAfter(time.startDateTime) && now.isBefore(time.endDateTime)
				}
			}
			value = isCheckInVisible()
		}
	}

	val showWarningLive: LiveData<Boolean> = Transformations.map(classEntityLiveData, HasContentMapper())

	/**
	 * The book action shows only after pick-a-spot has resolved, when mobile sign-up is on for the
	 * class kind, and when no login-status message replaces it.
	 */
	val bookActionVisibleLive = MediatorLiveData<Boolean>().apply {
		var classMobileSignUpEnabled = false
		var enrollmentMobileSignUpEnabled = false
		var isMessage = false
		var isEnrollment = false
		var pickASpotDone = false

		fun isBookActionVisible(): Boolean =
			pickASpotDone &&
				(isEnrollment && enrollmentMobileSignUpEnabled || !isEnrollment && classMobileSignUpEnabled) &&
				!isMessage

		addSource(isEnrollmentLiveData) { isEnrollmentClass ->
			isEnrollment = isEnrollmentClass
			value = isBookActionVisible()
		}
		addSource(classEntityLiveData) { classEntity ->
			isMessage = !(classEntity != null &&
				classEntity.getLoginStatusMessage(getUserLoginStatus.isAuthenticated()) == R.string.empty_message)
			value = isBookActionVisible()
		}
		addSource(classSettingsLiveData) { settings ->
			classMobileSignUpEnabled = settings.enableClassBooking
			enrollmentMobileSignUpEnabled = settings.enableEnrollmentBooking
			value = isBookActionVisible()
		}
		// The state value itself is ignored. Any first emission marks pick-a-spot as resolved, and
		// the flag never resets.
		addSource(pickASpotStateLive) {
			pickASpotDone = true
			value = isBookActionVisible()
		}
	}

	/**
	 * Hidden only when a class is loaded and its primary label, computed without pick-a-spot, is
	 * the empty message. With no class it maps to true.
	 */
	val showPrimaryActionLive: LiveData<Boolean> = Transformations.map(classEntityLiveData) { classEntity ->
		!(classEntity != null &&
			classEntity.getPrimaryButtonRes(getUserLoginStatus.isAuthenticated(), false) == R.string.empty_message)
	}

	val showBookMultipleLive = MediatorLiveData<Boolean>().apply {
		var isFitmetrix = false
		var isBookMultipleEnabled = false
		var isBookable = false
		var isBookedOrWaitlisted = false
		var isEnrollment = false
		var isPickASpotEnabled = false

		// Because && binds tighter than ||, a booked or waitlisted class shows the option whatever
		// the other flags are. For example, Booked with Fitmetrix enabled still shows it, while
		// Bookable with Fitmetrix enabled hides it.
		fun isBookMultipleVisible(): Boolean =
			isBookMultipleEnabled && isBookable && !isFitmetrix && !isPickASpotEnabled &&
				getSelectedRelatedIdentityUserId() == null || isBookedOrWaitlisted

		addSource(classSettingsLiveData) { settings ->
			isFitmetrix = settings.fitmetrixSettings is BookingProvider.Enabled
			// Enrollments never enable book-multiple. This uses isEnrollment as it stood when
			// settings last arrived.
			isBookMultipleEnabled = settings.showBookMultiple && !isEnrollment
			value = isBookMultipleVisible()
		}
		addSource(classEntityLiveData) { classEntity ->
			isBookable = classEntity?.bookingStatus is BookingStatus.Bookable ||
				classEntity?.bookingStatus is BookingStatus.BookableWithPayment
			isBookedOrWaitlisted = classEntity?.bookingStatus is BookingStatus.Booked ||
				classEntity?.bookingStatus is BookingStatus.Waitlisted
			value = isBookMultipleVisible()
		}
		addSource(isEnrollmentLiveData) { isEnrollmentClass ->
			isEnrollment = isEnrollmentClass
			value = isBookMultipleVisible()
		}
		addSource(pickASpotStateLive) { state ->
			isPickASpotEnabled = state is PickASpotState.Enabled
			value = isBookMultipleVisible()
		}
	}

	/**
	 * Becomes true at the first non-null class and then detaches its source, so later reloads
	 * never set it back to false.
	 */
	val classLoadedLive = MediatorLiveData<Boolean>().apply {
		value = false
		addSource(classEntityLiveData) { classEntity ->
			if (classEntity != null) {
				value = true
				removeSource(classEntityLiveData)
			}
		}
	}

	private val loadingState: MutableLiveData<Boolean> = MutableLiveData(false)
	val loadingLive: LiveData<Boolean> = loadingState
	/**
	 * Counts in-flight operations for startLoading and stopLoading. Nested calls each add their
	 * own count; for example, handleBooking, handleBookingAction and bookClass together hold three
	 * counts at once.
	 */
	private val pendingCount = AtomicInteger(0)

	/**
	 * Fitmetrix booking shows when Fitmetrix is enabled in settings and the class is bookable,
	 * with or without payment.
	 */
	val showFitmetrixBookingLive = MediatorLiveData<Boolean>().apply {
		var isEnabled = false
		var isBookable = false

		fun isFitmetrixBookingVisible(): Boolean = isEnabled && isBookable

		addSource(classSettingsLiveData) { settings ->
			isEnabled = settings.fitmetrixSettings is BookingProvider.Enabled
			value = isFitmetrixBookingVisible()
		}
		addSource(classEntityLiveData) { classEntity ->
			isBookable = classEntity?.bookingStatus is BookingStatus.Bookable ||
				classEntity?.bookingStatus is BookingStatus.BookableWithPayment
			value = isFitmetrixBookingVisible()
		}
	}

	val secondaryMessageLive: LiveData<String> = Transformations.map(classSettingsLiveData, ErrorTextMapper())

	init {
		// With isSingleLocation true, enabled is false, so the location mode is disabled. On an
		// error the flag is also posted as disabled.
		getLocationMode().asResultFlow()
			.onEach { result ->
				val enabled = when (result) {
					is Result2.Success -> !result.data.isSingleLocation
					is Result2.Error -> {
						AppLog.e(result.throwable, "Error fetching location mode.")
						false
					}
				}
				locationModeDisabledLive.postValue(!enabled)
			}
			.launchIn(viewModelScope)

		// On an error the defaults are still pushed, so the child view models and mediators always
		// receive some settings.
		getClassSettings().asResultFlow()
			.onEach { result ->
				val classSettings = when (result) {
					is Result2.Success -> result.data
					is Result2.Error -> {
						AppLog.e(result.throwable, "Error fetching class settings. Emitting default values ")
						ClassSettings.getDefault()
					}
				}
				// The header and booking-status child view models get the settings before the
				// LiveData post, which only reaches observers later on the main thread.
				classHeaderViewModel.setSettings(classSettings)
				bookingStatusViewModel.setStaffEntity(classSettings)
				classSettingsLiveData.postValue(classSettings)
			}
			.launchIn(viewModelScope)
	}

	/**
	 * Dispatches on the current title label rather than on booking status. Any label other than
	 * the book, waitlist, book-your-spot and join-live-stream labels does nothing while
	 * authenticated.
	 */
	fun primaryAction() {
		if (getUserLoginStatus.isAuthenticated()) {
			val value = titleResLive.value
			if (value == R.string.action_book ||
				value == R.string.class_waitlist_button ||
				value == R.string.action_book_your_spot
			) {
				executeBookingAction()
			} else if (value == R.string.action_join_live_stream) {
				executeLivestreamAction()
			}
		} else {
			actionEventSource.postValue(ClassDetailEvent.Booking.LoginRequired)
		}
	}

	/**
	 * Booked classes first query whether cancellation is allowed; bookable classes open booking
	 * for another person; waitlisted classes ask to confirm leaving the waitlist.
	 */
	fun secondaryAction() {
		val data = classEntityLiveData.value ?: return
		if (getUserLoginStatus.isAuthenticated()) {
			when (data.bookingStatus) {
				is BookingStatus.Bookable, is BookingStatus.BookableWithPayment ->
					actionEventSource.postValue(ClassDetailEvent.Booking.BookForOther(data))
				is BookingStatus.Booked -> viewModelScope.launch {
					startLoading()
					// ClassDetailViewModelSecondaryActionCancellationStateResultClosure1x1
					// supplies the cancellation state for this class as a Result2.
					val cancellationStateResult = SuspendComposeResult.compose(
						ClassDetailViewModelSecondaryActionCancellationStateResultClosure1x1(this@ClassDetailViewModel, data)
					)
					when (cancellationStateResult) {
						is Result2.Success -> when (cancellationStateResult.data) {
							// Early and late cancellable states each ask for their own
							// confirmation. Any other state posts CancellationNotAllowed with the
							// location's phone number.
							VisitCancellationState.EARLY_CANCELLABLE ->
								actionEventSource.postValue(ClassDetailEvent.Booking.ConfirmEarlyCancel)
							VisitCancellationState.LATE_CANCELLABLE ->
								actionEventSource.postValue(ClassDetailEvent.Booking.ConfirmLateCancel)
							else -> scheduleEventLiveData.postValue(ScheduleEvent.CancellationNotAllowed(data.location.phoneNumber))
						}
						is Result2.Error -> scheduleEventLiveData.postValue(ScheduleEvent.CancellationFailed)
					}
					stopLoading()
				}
				is BookingStatus.Waitlisted -> actionEventSource.postValue(ClassDetailEvent.Booking.ConfirmLeaveWaitlist)
				else -> AppLog.d("Secondary Action triggered with nothing to do")
			}
		} else {
			actionEventSource.postValue(ClassDetailEvent.Booking.LoginRequired)
		}
	}

	fun setPermissionDeniedPermanently(value: Boolean) {
		permissionDeniedPermanentlyLiveData.postValue(value)
	}

	/**
	 * Returns null until a class has loaded.
	 */
	fun getShareData(): ClassShareData? {
		val value = classEntityLiveData.value
		return if (value != null) value.toDisplayModel() else null
	}

	/**
	 * A Reserved result stores the reservation and spot. A Full result clears them so the reload
	 * reports a full class. Both reload and rebook with fromPickASpot true, and any other result
	 * only toggles loading.
	 */
	fun handlePickASpotResult(result: ReservationResult) {
		viewModelScope.launch {
			startLoading()
			if (result is ReservationResult.Reserved || result is ReservationResult.Full) {
				if (result is ReservationResult.Reserved) {
					reservationId = ReservationId(result.reservationId)
					spotId = SpotId(result.spotId)
				} else {
					reservationId = null
					spotId = null
				}
				// updateAndBook only starts a reload and returns at once, so the stopLoading below
				// can run before the reload finishes; loadClass keeps its own loading count.
				updateAndBook(true)
			}
			stopLoading()
		}
	}

	/**
	 * Acts only on a Waitlisted class. Success emits WaitlistLeft, and failure emits
	 * CancellationFailed. Both log a breadcrumb and an analytics event with the waitlist entry id.
	 */
	fun leaveWaitlist() {
		val data = classEntityLiveData.value ?: return
		val siteId = data.location.siteId
		if ((data.bookingStatus as? BookingStatus.Waitlisted) != null) {
			logCancelBreadcrumb(StatusNames.started, isWaitlist = true)
			startLoading()
			cancelWaitlist(
				CancelWaitlistParams((data.bookingStatus as BookingStatus.Waitlisted).waitlistId, siteId.toString())
			).asResultFlow()
				.onEach { result ->
					when (result) {
						is Result2.Success -> {
							logCancelBreadcrumb(StatusNames.completed, isWaitlist = true)
							AnalyticsTracker2.getInstance().logEvent(
								"RemoveWaitlist",
								mapOf(
									"classID" to data.id.toString(),
									"waitlistEntryID" to (data.bookingStatus as BookingStatus.Waitlisted).waitlistId.toString()
								)
							)
							actionEventSource.postValue(ClassDetailEvent.Booking.WaitlistLeft)
						}
						is Result2.Error -> {
							logCancelBreadcrumb(
								StatusNames.failed,
								isWaitlist = true,
								errorMessage = "ClassDetailBookingError.CancelVisitOrWaitlist"
							)
							AnalyticsTracker2.getInstance().logEvent(
								"RemoveWaitlist",
								mapOf(
									"classID" to data.id.toString(),
									"waitlistEntryID" to (data.bookingStatus as BookingStatus.Waitlisted).waitlistId.toString(),
									"errorMessage" to result.throwable.message.toString()
								)
							)
							scheduleEventLiveData.postValue(ScheduleEvent.CancellationFailed)
						}
					}
					// Balances the startLoading above once for each result the flow emits.
					stopLoading()
				}
				.launchIn(viewModelScope)
		}
	}

	/** The class's load in flight: a new one replaces it, so an older answer (another user's) can't land last. */
	private var classLoad: Job? = null

	/**
	 * Reloads the class. onLoaded is handed to ClassDetailViewModelLoadClassClosure1x1, which
	 * handles each result of the detail-state flow.
	 */
	fun loadClass(id: Long, siteId: Long, isEnrollment: Boolean, onLoaded: ((ClassEntity) -> Unit)? = null) {
		// This uses setValue, so it must run on the main thread. It takes effect before the
		// coroutine starts.
		isEnrollmentLiveData.value = isEnrollment
		classHeaderViewModel.setIsEnrollment(isEnrollment)
		classLoad?.cancel()
		classLoad = viewModelScope.launch {
			startLoading()
			// Booking stays marked as disabled while the new class loads.
			mobileBookingEnabledLive.postValue(false)
			subscriberClientId = getSelectedSubscriberClientId()
			// launchIn(this) makes the collection a child of classLoad, so cancelling that job
			// also stops an older flow.
			getClassDetailsState(GetClassDetailsStateParams(id, siteId)).asResultFlow()
				.onEach(ClassDetailViewModelLoadClassClosure1x1(this@ClassDetailViewModel, onLoaded))
				.launchIn(this)
		}
	}

	/**
	 * Cancels a Booked visit early or late. Success emits ClassCancelled and failure emits
	 * CancellationFailed, each with breadcrumbs and analytics tagged with isLate.
	 */
	fun cancelClass(isLate: Boolean) {
		val data = classEntityLiveData.value ?: return
		val siteId = data.location.siteId
		startLoading()
		if ((data.bookingStatus as? BookingStatus.Booked) != null) {
			logCancelBreadcrumb(StatusNames.started, isLate)
			cancelClass.invoke(
				CancelClassParams(siteId.toString(), (data.bookingStatus as BookingStatus.Booked).visitId)
			).asResultFlow()
				.onEach { result ->
					when (result) {
						is Result2.Success -> {
							logCancelBreadcrumb(StatusNames.completed, isLate)
							AnalyticsTracker2.getInstance().logEvent(
								"RemoveClientsFromClasses",
								mapOf(
									"classID" to data.id.toString(),
									"isLateCancel" to isLate.toString()
								)
							)
							actionEventSource.postValue(ClassDetailEvent.Booking.ClassCancelled)
						}
						is Result2.Error -> {
							logCancelBreadcrumb(
								StatusNames.failed,
								isLate,
								errorMessage = "ClassDetailBookingError.CancelVisitOrWaitlist"
							)
							AnalyticsTracker2.getInstance().logEvent(
								"RemoveClientsFromClasses",
								mapOf(
									"classID" to data.id.toString(),
									"isLateCancel" to isLate.toString(),
									"errorMessage" to result.throwable.message.toString()
								)
							)
							scheduleEventLiveData.postValue(ScheduleEvent.CancellationFailed)
						}
					}
					stopLoading()
				}
				.launchIn(viewModelScope)
		}
	}

	/**
	 * Reloads the current class and books against its fresh status; see updateAndBook.
	 */
	fun continueBooking() {
		viewModelScope.launch {
			startLoading()
			updateAndBook()
			stopLoading()
		}
	}

	/**
	 * After sign-in the class is reloaded so status and labels reflect the signed-in user, and
	 * only then is the primary action repeated.
	 */
	fun postSignIn() {
		val value = classEntityLiveData.value ?: return
		val siteId = value.location.siteId.toLong()
		loadClass(value.id, siteId, isEnrollmentLiveData.value.orFalse()) {
			primaryAction()
		}
	}

	/**
	 * A failed fetch becomes a null reservation instead of an error. SpotChanged is posted only
	 * when both the old and new spot are known and they differ.
	 */
	internal fun getSpotReservation(visitId: VisitId, classConfiguration: ClassConfiguration) {
		viewModelScope.launch {
			val reservation = try {
				getReservation.fetchReservation(visitId, classConfiguration.location)
			} catch (e: Exception) {
				null
			}
			val newSpotId = reservation?.spotId
			val currentSpotId = spotReservationLiveData.value?.spotId
			if (newSpotId != null && currentSpotId != null && currentSpotId != newSpotId) {
				actionEventSource.postValue(ClassDetailEvent.PickASpot.SpotChanged(newSpotId))
			}
			spotReservationLiveData.postValue(reservation)
			// The open-picker action is built only when a class is loaded; otherwise the child
			// view model gets null for it.
			spotReservationViewModel.updateState(
				reservation.toReservationState(),
				classEntityLiveData.value?.let { getPickASpotAction(it.name, classConfiguration) }
			)
		}
	}

	/**
	 * isVirtual is true for any format other than InPerson, and also when no class is loaded,
	 * since a null value is not InPerson.
	 */
	internal fun logScreenViewBreadcrumb() {
		logBreadcrumb(
			eventName = BreadcrumbScreen.classDetails.eventName,
			type = NewRelicLog.BreadcrumbType.SCREEN_VIEW,
			region = RegionName(regionName),
			screenName = BreadcrumbScreen.classDetails.screenName,
			classScheduleId = classEntityLiveData.value?.classTypeId,
			isVirtual = classEntityLiveData.value?.contentFormat !is ClassFormat.InPerson,
			isPickASpot = pickASpotStateLive.value is PickASpotState.Enabled,
			isEnrollment = isEnrollmentLiveData.value.orFalse()
		)
	}

	/**
	 * Updates the checked-in child view model only for a Booked class; other statuses leave it
	 * unchanged.
	 */
	internal fun updateCheckedInViewModel() {
		val bookingStatus = classEntityLiveData.value?.bookingStatus
		if (bookingStatus is BookingStatus.Booked) {
			classCheckedInViewModel.updateState(
				bookingStatus,
				classEntityLiveData.value?.location?.siteId.toString(),
				isEnrollmentLiveData.value.orFalse(),
				classEntityLiveData.value?.contentFormat !is ClassFormat.InPerson,
				pickASpotStateLive.value is PickASpotState.Enabled
			)
		}
	}

	/**
	 * True only for an Enabled state with at least one free spot. Null and every other state give
	 * false.
	 */
	private fun PickASpotState?.isPickASpotAvailable(): Boolean {
		return this != null && this is PickASpotState.Enabled && availableSpots > 0
	}

	private fun isSubscriberClientSelected(): Boolean {
		return subscriberClientId != null
	}

	/**
	 * Counts running operations so that the loading state stays visible until all of them finish.
	 */
	private fun startLoading() {
		pendingCount.incrementAndGet()
		loadingState.postValue(true)
	}

	internal fun stopLoading() {
		// Hides loading once the count drops below 1. For example, with two operations running the
		// count goes 2, 1, 0, and loading hides only at the last step.
		if (pendingCount.decrementAndGet() < 1) {
			loadingState.postValue(false)
		}
	}

	/**
	 * Asks resolveFitmetrixAction which booking event applies under the current Fitmetrix
	 * settings. It returns null only when no settings value is held.
	 */
	private fun getBookingAction(clientId: SubscriberClientId, classEntity: ClassEntity): ClassDetailEvent? {
		val value = classSettingsLiveData.value
		return if (value != null) classEntity.resolveFitmetrixAction(value.fitmetrixSettings, clientId) else null
	}

	private suspend fun getPickASpotAction(
		className: String,
		classConfiguration: ClassConfiguration
	): ClassDetailEvent.PickASpot.Open {
		val clientId = getSelectedSubscriberClientId()
		// The client id is carried as a string and falls back to an empty string when no
		// subscriber client is selected.
		return ClassDetailEvent.PickASpot.Open(classConfiguration, (clientId ?: "").toString(), className)
	}

	/**
	 * Offers the picker again together with the class and the calendar flag, used when confirming
	 * a chosen spot fails.
	 */
	private suspend fun postSpotNotAvailable(classEntity: ClassEntity, classConfiguration: ClassConfiguration) {
		actionEventSource.postValue(
			ClassDetailEvent.PickASpot.SpotNotAvailable(
				getPickASpotAction(classEntity.name, classConfiguration),
				classEntity,
				showAddToCalendarLive.value.orFalse()
			)
		)
	}

	private fun logBookingBreadcrumb(status: String, errorMessage: String? = null) {
		logBreadcrumb(
			eventName = BreadcrumbEvent.booking,
			type = NewRelicLog.BreadcrumbType.FEATURE,
			category = if (classEntityLiveData.value?.bookingStatus == BookingStatus.Waitlistable) {
				BreadcrumbCategory.waitlist
			} else {
				BreadcrumbCategory.classBooking
			},
			region = RegionName(regionName),
			action = BreadcrumbAction.book,
			status = status,
			classScheduleId = classEntityLiveData.value?.classTypeId,
			isVirtual = classEntityLiveData.value?.contentFormat !is ClassFormat.InPerson,
			isPickASpot = pickASpotStateLive.value is PickASpotState.Enabled,
			isEnrollment = isEnrollmentLiveData.value.orFalse(),
			errorMessage = errorMessage
		)
	}

	private fun logCancelBreadcrumb(
		status: String,
		isLate: Boolean = false,
		isWaitlist: Boolean = false,
		errorMessage: String? = null
	) {
		logBreadcrumb(
			eventName = BreadcrumbEvent.cancellation,
			type = NewRelicLog.BreadcrumbType.FEATURE,
			category = if (isWaitlist) BreadcrumbCategory.waitlist else BreadcrumbCategory.classBooking,
			region = RegionName(regionName),
			action = if (isLate) BreadcrumbAction.lateCancel else BreadcrumbAction.earlyCancel,
			status = status,
			classScheduleId = classEntityLiveData.value?.classTypeId,
			isVirtual = classEntityLiveData.value?.contentFormat !is ClassFormat.InPerson,
			isPickASpot = pickASpotStateLive.value is PickASpotState.Enabled,
			isEnrollment = isEnrollmentLiveData.value.orFalse(),
			errorMessage = errorMessage
		)
	}

	private fun handleBooking(classEntity: ClassEntity) {
		viewModelScope.launch {
			startLoading()
			handleBookingAction(classEntity)
			stopLoading()
		}
	}

	/**
	 * Checks the profile first; an error at this step fails the booking. The first branch covers a
	 * held reservation, unavailable pick-a-spot, or a class that is not bookable. It needs a
	 * complete profile, billing info and a client before running the resolved action. A bookable
	 * pick-a-spot class with free spots and no reservation needs only billing info and a client
	 * before the picker opens.
	 */
	private suspend fun handleBookingAction(classEntity: ClassEntity) {
		startLoading()
		val hasRequiredInfoResult = SuspendComposeResult.compose { getSubscriberClientHasRequiredInfo() }
		when (hasRequiredInfoResult) {
			is Result2.Error -> {
				logBookingBreadcrumb(StatusNames.failed, "ClassDetailBookingError.AddClientToClass")
				scheduleEventLiveData.postValue(ScheduleEvent.BookingFailed)
			}
			is Result2.Success -> {
				val profileCheck = hasRequiredInfoResult.data
				val clientId = getSelectedSubscriberClientId()
				if (reservationId != null || !pickASpotStateLive.value.isPickASpotAvailable() ||
					classEntity.bookingStatus !is BookingStatus.Bookable &&
					classEntity.bookingStatus !is BookingStatus.BookableWithPayment
				) {
					if (profileCheck.isProfileComplete && profileCheck.hasBillingInfo && clientId != null) {
						val bookingAction = getBookingAction(clientId, classEntity)
						if (bookingAction != null) {
							val siteId = classEntity.location.siteId.toLong()
							// Book and waitlist actions run here. Join and Fitmetrix actions go to
							// the screen as events, and anything else is only logged.
							when (bookingAction) {
								is ClassDetailEvent.Booking.BookClass -> bookClass(classEntity, siteId)
								is ClassDetailEvent.Booking.JoinWaitlist -> requestWaitList(classEntity, siteId)
								is ClassDetailEvent.Booking.Join, is ClassDetailEvent.Booking.Fitmetrix ->
									actionEventSource.postValue(bookingAction)
								else -> AppLog.d("Primary action triggered with nothing to do")
							}
						}
					} else {
						logBookingBreadcrumb(StatusNames.failed, "Missing requirements")
						confirmationEventSource.postValue(profileCheck)
					}
				} else if (!profileCheck.hasBillingInfo || clientId == null) {
					logBookingBreadcrumb(StatusNames.failed, "Missing requirements")
					confirmationEventSource.postValue(profileCheck)
				} else {
					// A bookable pick-a-spot class without a reservation opens the spot picker first.
					actionEventSource.postValue(
						getPickASpotAction(classEntity.name, classEntity.toClassConfiguration(false, false))
					)
				}
			}
		}
		stopLoading()
	}

	/**
	 * Coming from the picker, the reservation id goes back with either an offer to join the
	 * waitlist or a class-full notice. Otherwise the booking proceeds directly.
	 */
	private fun handleUpdatedClass(classEntity: ClassEntity, waitlistable: Boolean, fromPickASpot: Boolean) {
		if (fromPickASpot) {
			if (waitlistable) {
				actionEventSource.postValue(ClassDetailEvent.PickASpot.OfferWaitlist(reservationId))
			} else {
				actionEventSource.postValue(ClassDetailEvent.PickASpot.ClassFull(reservationId))
			}
		} else {
			handleBooking(classEntity)
		}
	}

	/**
	 * On success the class is refetched and confirmed. On failure BookingFailed is posted and the
	 * class reloads so its status matches the server.
	 */
	private suspend fun bookClass(data: ClassEntity, siteId: Long) {
		startLoading()
		val result = SuspendComposeResult.compose {
			addClientToClass(AddClientToClassParams(data.id))
		}
		when (result) {
			is Result2.Success -> {
				logBookingBreadcrumb(StatusNames.completed)
				AnalyticsTracker2.getInstance().logEvent(
					"CrossRegionalAddClientsToClasses",
					mapOf("classID" to data.id.toString())
				)
				finishClassBooking(data)
			}
			is Result2.Error -> {
				logBookingBreadcrumb(StatusNames.failed, "ClassDetailBookingError.AddClientToClass")
				AnalyticsTracker2.getInstance().logEvent(
					"CrossRegionalAddClientsToClasses",
					mapOf(
						"classID" to data.id.toString(),
						"errorMessage" to result.throwable.message.toString(),
						"isWaitList" to (data.bookingStatus is BookingStatus.Waitlistable).toString()
					)
				)
				scheduleEventLiveData.postValue(ScheduleEvent.BookingFailed)
				loadClass(data.id, siteId, isEnrollmentLiveData.value.orFalse())
			}
		}
		stopLoading()
	}

	/**
	 * On success WaitlistJoined is posted with the class. On failure BookingFailed is posted and
	 * the class reloads.
	 */
	private suspend fun requestWaitList(data: ClassEntity, siteId: Long) {
		startLoading()
		val result = SuspendComposeResult.compose {
			addClientToWaitlist(AddClientToWaitlistParams(data.id))
		}
		when (result) {
			is Result2.Success -> {
				logBookingBreadcrumb(StatusNames.completed)
				AnalyticsTracker2.getInstance().logEvent(
					"CrossRegionalWaitlistClientsToClasses",
					mapOf("classID" to data.id.toString())
				)
				actionEventSource.postValue(ClassDetailEvent.Booking.WaitlistJoined(data))
			}
			is Result2.Error -> {
				logBookingBreadcrumb(StatusNames.failed, "ClassDetailBookingError.AddClientToClass")
				AnalyticsTracker2.getInstance().logEvent(
					"CrossRegionalAddClientsToClasses",
					mapOf(
						"classID" to data.id.toString(),
						"errorMessage" to result.throwable.message.toString(),
						"isWaitList" to (data.bookingStatus is BookingStatus.Waitlistable).toString()
					)
				)
				scheduleEventLiveData.postValue(ScheduleEvent.BookingFailed)
				loadClass(data.id, siteId, isEnrollmentLiveData.value.orFalse())
			}
		}
		stopLoading()
	}

	/**
	 * Refetches the class after booking. With a held reservation it goes on to confirm the spot;
	 * otherwise it confirms the booking with the fresh class. If the refetch fails, the old entity
	 * is confirmed, with spotId when a reservation is held.
	 */
	private suspend fun finishClassBooking(classEntity: ClassEntity) {
		startLoading()
		val classResult = SuspendComposeResult.compose {
			getClassDetails(GetClassDetailsParams(classEntity.id, classEntity.location.siteId.toLong()))!!
		}
		when (classResult) {
			is Result2.Success -> {
				if (reservationId != null) {
					finishPickASpotBooking(classResult.data)
				} else {
					postBookingSuccess(classResult.data)
				}
			}
			is Result2.Error -> {
				if (reservationId != null) {
					postBookingSuccess(classEntity, spotId)
				} else {
					postBookingSuccess(classEntity)
				}
			}
		}
		stopLoading()
	}

	private fun postBookingSuccess(classEntity: ClassEntity, spotNumber: SpotId? = null) {
		actionEventSource.postValue(
			ClassDetailEvent.Booking.BookingConfirmed(classEntity, showAddToCalendarLive.value.orFalse(), spotNumber)
		)
	}

	/**
	 * Returns early, leaving the reservation held, when the fresh class is not Booked.
	 */
	private suspend fun finishPickASpotBooking(classEntity: ClassEntity) {
		startLoading()
		if (classEntity.bookingStatus !is BookingStatus.Booked) {
			stopLoading()
			return
		}
		val classConfiguration = classEntity.toClassConfiguration(false, false)
		// Read before the reservation is confirmed, so a spot row already visible suppresses a
		// second BookingConfirmed.
		val shouldPostSuccess = !showSpotReservationLive.value.orFalse()
		val id = reservationId
		val currentSpotId = spotId
		// Cleared before confirming so later bookings do not reuse this reservation. The error
		// branch restores the reservation id alone.
		reservationId = null
		spotId = null
		if (id == null) {
			stopLoading()
			return
		}
		val visitId = VisitId((classEntity.bookingStatus as BookingStatus.Booked).visitId.toString())
		val confirmResult = SuspendComposeResult.compose {
			val clientId = (getSelectedSubscriberClientId() ?: SubscriberClientId.empty()).toPickASpotId()
			// With a known spot the specific spot is confirmed for this client and visit;
			// otherwise the reservation alone is confirmed for the visit.
			currentSpotId?.let {
				confirmReservation.confirmSpot(
					id,
					it,
					classConfiguration.classId,
					classConfiguration.location,
					clientId,
					visitId
				)
			} ?: confirmReservation.confirm(id, classConfiguration.location, visitId)
		}
		when (confirmResult) {
			is Result2.Success -> {
				getSpotReservation(visitId, classConfiguration)
				if (shouldPostSuccess) {
					postBookingSuccess(classEntity, currentSpotId)
				}
			}
			is Result2.Error -> {
				// Restored so the next booking attempt skips reopening the picker.
				reservationId = id
				postSpotNotAvailable(classEntity, classConfiguration)
			}
		}
		stopLoading()
	}

	/**
	 * Builds the stream address through buildUriWithNonce and emits it as Stream.Open with its own
	 * loading count.
	 */
	private fun joinLivestreamClicked(livestreamUri: Uri) {
		viewModelScope.launch {
			startLoading()
			val uri = buildUriWithNonce(livestreamUri.toString()).toUri()
			actionEventSource.postValue(ClassDetailEvent.Stream.Open(uri))
			stopLoading()
		}
	}

	/**
	 * Reloads the class and, once loaded, routes on its fresh status. Waitlistable and Full or
	 * Closed classes go to handleUpdatedClass. Booked or Waitlisted classes do nothing, and any
	 * other status books directly.
	 */
	private fun updateAndBook(fromPickASpot: Boolean = false) {
		val value = classEntityLiveData.value ?: return
		val siteId = value.location.siteId.toLong()
		loadClass(value.id, siteId, isEnrollmentLiveData.value.orFalse()) {
			when (it.bookingStatus) {
				is BookingStatus.Waitlistable, is BookingStatus.WaitlistableWithPayment ->
					handleUpdatedClass(it, true, fromPickASpot)
				is BookingStatus.Full, is BookingStatus.Closed ->
					handleUpdatedClass(it, false, fromPickASpot)
				is BookingStatus.Booked, is BookingStatus.Waitlisted -> Unit
				else -> handleBooking(it)
			}
		}
	}

	/**
	 * Uses the given entity or, failing that, the loaded one, and does nothing when neither
	 * exists.
	 */
	private fun executeBookingAction(classEntity: ClassEntity? = null) {
		val safeClassEntity = classEntity ?: classEntityLiveData.value ?: return
		logBookingBreadcrumb(StatusNames.started)
		viewModelScope.launch {
			startLoading()
			handleBookingAction(safeClassEntity)
			stopLoading()
		}
	}

	private fun executeLivestreamAction() {
		val safeClassEntity = classEntityLiveData.value ?: return
		viewModelScope.launch {
			startLoading()
			// Open starts a separate coroutine, so this one can stop loading before the address is
			// built. Unavailable and Past go straight to the screen.
			when (val action = safeClassEntity.resolveLiveStreamAction()) {
				is ClassDetailEvent.Stream.Open -> joinLivestreamClicked(action.uri)
				ClassDetailEvent.Stream.Unavailable, ClassDetailEvent.Stream.Past ->
					actionEventSource.postValue(action)
				else -> Unit
			}
			stopLoading()
		}
	}
}

/**
 * Private shorthand used throughout this file to read a class's bookabilityState.
 */
private val ClassEntity.bookingStatus get() = bookabilityState
