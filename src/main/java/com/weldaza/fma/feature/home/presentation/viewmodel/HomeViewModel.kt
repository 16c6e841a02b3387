/*
 * Builds the home screen's list of module view models from a stream of home items and exposes
 * everything the screen observes as LiveData. Loading starts in init and on each load call: the
 * login status sets the header styles, the selected location sets the title and the messenger
 * flag, and the home item flow feeds loadModules. loadModules inserts the What's hot section,
 * attaches confirmed spot reservations and creates one child view model per known item type. Each
 * child's LiveData is added as a source of a shared channel, so the screen observes this class
 * only. Cancel and waitlist actions that follow a dialog go to whichever next visit last reported
 * such a result.
 */
package com.weldaza.fma.feature.home.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.mapping.toPickASpotId
import com.weldaza.fma.core.domain.WapPromoGroupEntity
import com.weldaza.fma.core.functional.EventLiveData
import com.weldaza.fma.core.functional.Result2 as Result
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.core.functional.flowComposeResult
import com.weldaza.fma.feature.book.domain.interactor.SignInClient
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedUserBusinessLink
import com.weldaza.fma.feature.home.domain.interactor.GetHomeModules
import com.weldaza.fma.feature.home.domain.interactor.GetPromoGroups
import com.weldaza.fma.feature.home.domain.interactor.GetPromos
import com.weldaza.fma.feature.home.presentation.HomeEvent
import com.weldaza.fma.feature.home.presentation.LastVisitItem
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.navigation.domain.interactor.GetLocationMode
import com.weldaza.fma.feature.performancemetrics.domain.interactor.GetAppointmentsWithMetrics
import com.weldaza.fma.feature.profile.domain.LoginStatus
import com.weldaza.fma.feature.profile.domain.interactor.CancelAppointment
import com.weldaza.fma.feature.profile.domain.interactor.CancelClass
import com.weldaza.fma.feature.profile.domain.interactor.CancelWaitlist
import com.weldaza.fma.feature.profile.domain.interactor.GetGymSettings
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import com.weldaza.fma.feature.video.domain.interactor.BuildUriWithNonce
import com.weldaza.fma.model.Promo
import com.weldaza.reformfittrainingclub.R
import network.NetworkConfig as EndpointConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.mindbodyonline.connect.utils.Endpoint
import com.mindbodyonline.pickaspot.domain.ClassInstanceId
import com.mindbodyonline.pickaspot.domain.ClassLocation
import com.mindbodyonline.pickaspot.domain.SiteId
import com.mindbodyonline.pickaspot.domain.SiteLocationId
import com.mindbodyonline.pickaspot.domain.SpotReservation
import com.mindbodyonline.pickaspot.domain.usecase.SpotSelectionUseCase
import mapping.toAppointmentItem
import mapping.toAppointmentVisit
import mapping.toClassItem
import mapping.toClassVisit
import app.model.HomeClassEntity
import app.model.HomeItem
import app.model.HomeWhatsHotEntity
import app.sync.ForceUpdateParam
import app.sync.GroupIdParam

class HomeViewModel(
    private val getHomeModules: GetHomeModules,
    private val userLoginStatus: GetUserLoginStatus,
    private val getSelectedLocation: GetSelectedLocation,
    private val getGymSettings: GetGymSettings,
    private val getSiteSettings: GetSiteSettings,
    private val getLocationMode: GetLocationMode,
    private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId,
    private val getReservation: SpotSelectionUseCase,
    private val signInClient: SignInClient,
    private val cancelClass: CancelClass,
    private val cancelAppointment: CancelAppointment,
    private val cancelWaitlist: CancelWaitlist,
    private val buildUriWithNonce: BuildUriWithNonce,
    private val getAppointmentsWithMetrics: GetAppointmentsWithMetrics,
    private val getSelectedUserBusinessLink: GetSelectedUserBusinessLink,
    private val getSelectedGymInfo: GetSelectedGymInfo,
    private val getPromos: GetPromos,
    private val getPromoGroups: GetPromoGroups,
) : ViewModel() {

    /**
     * Holds the login status collection; it is cancelled before load collects again, so repeated
     * loads leave one collector instead of stacking them.
     */
    private var loadJob: Job? = null
    /**
     * Holds the home item collection; fetchModules cancels it before starting a new one.
     */
    private var fetchModulesJob: Job? = null
    /**
     * Holds the selected-location collection, which also runs loadMessengerAi on each success.
     */
    private var messengerAiJob: Job? = null
    /**
     * Set by load and cleared after the first home item emission, whether success or failure, or
     * at once on the DEVELOPMENT endpoint; while it is set, load ignores calls, including their
     * forceRefresh value.
     */
    private var isLoading = false

    // The next visit whose cancel or leave dialog shows: a reload may have replaced the modules since
    private var visitAskedAbout: NextVisitViewModel? = null

    /**
     * Posted from the login status flow: true only for LoginStatus.AUTHENTICATED.
     */
    val isAuthenticated = MutableLiveData(false)
    /**
     * Starts with the authenticated heading style; load changes it together with subtitleStyle
     * when the status is not authenticated.
     */
    val headingStyle = MutableLiveData(R.style.Aurora_Heading5_Bold)
    val title = MutableLiveData<String>()
    val subtitleStyle = MutableLiveData(R.style.Aurora_Subhead_SemiBold)
    /**
     * Replaced as a whole list: load posts an empty list first, then loadModules posts the built
     * list; it holds no value before the first post.
     */
    val modules = MutableLiveData<List<ViewModel>>()
    val loading = MutableLiveData(true)
    val events = MutableLiveData<HomeEvent>()
    /**
     * Because modules starts without a value, this emits nothing until the first post; a null list
     * maps to false.
     */
    val hasModules: LiveData<Boolean> = modules.map { list ->
        list?.isNotEmpty() == true
    }
    /**
     * Runs when first observed and emits once, from the first location mode only: true when the
     * mode is not single-location, and later changes are not followed.
     */
    val showLocationPickerIcon: LiveData<Boolean> = liveData {
        emit(getLocationMode().first().isSingleLocation.not())
    }

    /**
     * Written only by loadMessengerAi and read through isSignedIn.
     */
    private val authenticatedState = MutableLiveData(false)
    private val isAuthenticatedLive: LiveData<Boolean> = authenticatedState

    /**
     * Posted only by signalRefresh and read as quickPickerRequested.
     */
    private val refreshTrigger = SingleLiveEvent<Boolean>()
    val quickPickerRequested: LiveData<Boolean> = refreshTrigger

    /**
     * Posted only by signalRetry and read as loginRequested.
     */
    private val retryTrigger = SingleLiveEvent<Boolean>()
    val loginRequested: LiveData<Boolean> = retryTrigger

    /**
     * Posted only by signalEmptyState and read through createAccountRequested.
     */
    private val emptyStateTrigger = SingleLiveEvent<Boolean>()
    private val emptyStateTriggerLive: LiveData<Boolean> = emptyStateTrigger

    /**
     * The channels from here down merge LiveData of child view models built in loadModules: every
     * build adds the new children as sources, and each value they emit is posted again here as it
     * arrives.
     */
    private val viewEventChannel = EventLiveData<ViewEvent>()
    val navigationEvent: LiveData<ViewEvent> = viewEventChannel

    private val uiStateChannel = EventLiveData<UiState>()
    val checkInState: LiveData<UiState> = uiStateChannel

    private val joinActionChannel = EventLiveData<JoinAction>()
    val joinAction: LiveData<JoinAction> = joinActionChannel

    private val fetchStateChannel = EventLiveData<FetchState>()
    val cancelBookingState: LiveData<FetchState> = fetchStateChannel

    private val submitStateChannel = EventLiveData<SubmitState>()
    val leaveWaitlistState: LiveData<SubmitState> = submitStateChannel

    /**
     * Receives both signalPromoRequest and the triggered stream of each Empty module's
     * SignalViewModel, and is read as bookingChanged.
     */
    private val promoRequestChannel = EventLiveData<Boolean>()
    val bookingChanged: LiveData<Boolean> = promoRequestChannel

    private val upcomingRefreshChannel = EventLiveData<Boolean>()
    val waitlistChanged: LiveData<Boolean> = upcomingRefreshChannel

    private val upcomingViewEventChannel = EventLiveData<ViewEvent>()
    val scheduleEvent: LiveData<ViewEvent> = upcomingViewEventChannel

    private val nextVisitStateChannel = EventLiveData<ReviewAction>()
    val reviewAction: LiveData<ReviewAction> = nextVisitStateChannel

    private val lastVisitItemChannel = EventLiveData<LastVisitItem>()
    val performanceMetrics: LiveData<LastVisitItem> = lastVisitItemChannel

    private val refreshingChannel = EventLiveData<Boolean>()
    val profileRequested: LiveData<Boolean> = refreshingChannel

    private val messageChannel = EventLiveData<String>()
    val webViewUrl: LiveData<String> = messageChannel

    private val wapPromoGroupChannel = EventLiveData<WapPromoGroupEntity>()
    val promoSelected: LiveData<WapPromoGroupEntity> = wapPromoGroupChannel

    // What's hot's row keeps the view model it was first bound to (HomeDiffCallback counts it unchanged) and observes
    // it: each load's promos go to that one
    private val promoListViewModel = PromoListViewModel().also { viewModel ->
        wapPromoGroupChannel.addSource(viewModel.selectedGroup) {
            // Each group picked in the shared promo list reaches promoSelected through this
            // forward.
            wapPromoGroupChannel.postValue(it)
        }
    }

    /**
     * Reads authenticatedState, so it follows the messenger AI setting and token from
     * loadMessengerAi, not the login status.
     */
    val isSignedIn: LiveData<Boolean>
        get() = isAuthenticatedLive

    val createAccountRequested: LiveData<Boolean>
        get() = emptyStateTriggerLive

    init {
        // Runs after every property initializer above it, so load finds the jobs, channels and
        // promoListViewModel already created; placed before them, load would reach fields that are
        // not yet set.
        load(false)
    }

    /**
     * Hands each distinct successful result to loadModules; a failure posts HomeEvent.Error and
     * hides the spinner but keeps the last posted modules. On the DEVELOPMENT endpoint nothing is
     * fetched, so the screen keeps the empty list that load posted.
     */
    private fun fetchModules(forceRefresh: Boolean) {
        if (EndpointConfig.getEndpoint() != Endpoint.DEVELOPMENT) {
            // Cancelling first means a forced reload replaces the old collection instead of
            // running beside it.
            fetchModulesJob?.cancel()
            fetchModulesJob =
                getHomeModules.invoke(ForceUpdateParam(forceRefresh))
                    .distinctUntilChanged() // the cache echoes the network's answer: building the modules again would lose a check-in made in between
                    .flowComposeResult()
                    .onEach { result ->
                        when (result) {
                            is Result.Success -> {
                                // loadModules suspends inside onEach, so the next emission waits
                                // until this one's modules are built and posted.
                                loadModules(result.data)
                            }

                            is Result.Failure -> {
                                events.postValue(HomeEvent.Error(result.error))
                                loading.postValue(false)
                            }
                        }

                        // Cleared after every emission, so once the first answer arrives a new
                        // load is accepted even while this collection keeps running; that load
                        // then cancels it.
                        isLoading = false
                    }.launchIn(viewModelScope)
        } else {
            isLoading = false
            loading.postValue(false)
        }
    }

    /**
     * Reads the gym settings once per selected-location success; for example, enableMessengerAi
     * true with a token of only spaces gives false.
     */
    private suspend fun loadMessengerAi() {
        val settings = getGymSettings.asSuspending()
        authenticatedState.value = settings.enableMessengerAi && !settings.messengerAiToken.isBlank()
    }

    /**
     * Works in two passes over the same list: the first groups class entities by instance id and
     * writes confirmed spot reservations into them, the second turns each item into a view model,
     * so reservations are set before the items are mapped.
     */
    private suspend fun loadModules(data: List<HomeItem>) {
        val items = ArrayList<ViewModel>()
        val locationModules: MutableMap<ClassInstanceId, MutableList<HomeClassEntity>> = mutableMapOf()

        // Modify the data to include the "What's Hot" section right after the WelcomeMessage
        // Show the section only if the gym has promotions enabled and groups are not empty
        val updatedData = processModulesForWhatsHot(data)
        updatedData.forEach {
            // Only these three item types carry class entities; appointments, videos and the rest
            // add nothing to the map.
            val classes = when (it) {
                is HomeItem.NextClassVisit -> {
                    listOf(it.scheduleInstance)
                }

                is HomeItem.UpcomingClasses -> {
                    it.classes
                }

                is HomeItem.LastClassVisit -> {
                    listOf(it.scheduleInstance)
                }

                else -> {
                    emptyList()
                }
            }
            classes.forEach { classItem ->
                val classInstanceId = ClassInstanceId(classItem.classInstanceId.toString())
                // The same class can appear in several modules, such as the next visit and the
                // upcoming list, so one id may hold several entities; add returns a Boolean, never
                // null, so run only creates the list when the id is new.
                locationModules[classInstanceId]?.add(
                    classItem
                ) ?: run {
                    locationModules[classInstanceId] =
                        mutableListOf(classItem)
                }
            }
        }

        // Attach confirmed spot reservations to the classes shown
        if (locationModules.isNotEmpty()) {
            // With no selected subscriber client id no lookup is made and the entities are left as
            // they are.
            getSelectedSubscriberClientId()?.let { id ->
                val spotReservations = try {
                    getReservation.invoke(
                        id.toPickASpotId(),
                        locationModules.map {
                            // Only the first entity under each id supplies the location sent to
                            // the lookup; the others under that id are not read here.
                            val item = it.value.first()
                            it.key to ClassLocation(
                                SiteLocationId(item.location.locationId.toString()),
                                SiteId(item.location.siteId.toString())
                            )
                        }.toMap()
                    )
                } catch (e: Exception) {
                    // Any exception from the lookup yields an empty map, so the modules still
                    // build, with no reservations attached.
                    emptyMap()
                }.filter { it.value.status == SpotReservation.Status.CONFIRMED }

                spotReservations.forEach {
                    // Every entity under the id gets the same reservation, so a class shown both
                    // as next visit and in upcoming classes carries it in both.
                    locationModules[it.key]?.forEach { item ->
                        item.spotReservation = it.value
                    }
                }
            }
        }

        // Items keep their list order; types with no branch below produce no view model.
        for (item in updatedData) {
            when (item) {
                is HomeItem.WelcomeMessage -> {
                    val viewModel = ItemDetailViewModel()
                    viewModel.setEntity(item)
                    items.add(viewModel)
                }

                is HomeItem.WhatsHot -> {
                    // The single promoListViewModel is reused, so its selectedGroup source, added
                    // in its initializer, is not added again; setPromos replaces its promos.
                    val viewModel = promoListViewModel
                    viewModel.setPromos(item.promoGroups)
                    items.add(viewModel)
                }

                is HomeItem.NextClassVisit -> {
                    // A new view model per load; its check-in, waitlist, cancel, waitlist-cancel
                    // and livestream streams are added to the shared channels below.
                    val viewModel = NextVisitViewModel(
                        getSiteSettings = getSiteSettings,
                        signInClient = signInClient,
                        cancelClass = cancelClass,
                        cancelWaitlist = cancelWaitlist,
                        cancelAppointment = cancelAppointment,
                        buildUriWithNonce = buildUriWithNonce
                    )
                    viewModel.setVisitState(
                        visitState = item.toClassItem()
                    )
                    viewEventChannel.addSource(viewModel.getCheckInDetails()) {
                        viewEventChannel.postValue(it)
                    }
                    uiStateChannel.addSource(viewModel.getWaitlistResult()) {
                        uiStateChannel.postValue(it)
                    }
                    fetchStateChannel.addSource(viewModel.getCancelResult()) {
                        // Recorded before forwarding, so when the screen answers the cancel
                        // dialog, cancelLateAppointment reaches the visit that produced this
                        // result even if a later load built newer view models.
                        visitAskedAbout = viewModel
                        fetchStateChannel.postValue(it)
                    }
                    submitStateChannel.addSource(viewModel.getWaitlistCancelResult()) {
                        visitAskedAbout = viewModel
                        submitStateChannel.postValue(it)
                    }
                    joinActionChannel.addSource(viewModel.getLivestreamEvent()) {
                        joinActionChannel.postValue(it)
                    }
                    items.add(viewModel)
                }

                is HomeItem.NextAppointmentVisit -> {
                    // Wired like the class visit except for the livestream source, so joinAction
                    // gets nothing from appointments.
                    val viewModel = NextVisitViewModel(
                        getSiteSettings = getSiteSettings,
                        signInClient = signInClient,
                        cancelClass = cancelClass,
                        cancelWaitlist = cancelWaitlist,
                        cancelAppointment = cancelAppointment,
                        buildUriWithNonce = buildUriWithNonce
                    )
                    viewModel.setVisitState(
                        visitState = item.toAppointmentItem()
                    )
                    viewEventChannel.addSource(viewModel.getCheckInDetails()) {
                        viewEventChannel.postValue(it)
                    }
                    uiStateChannel.addSource(viewModel.getWaitlistResult()) {
                        uiStateChannel.postValue(it)
                    }
                    fetchStateChannel.addSource(viewModel.getCancelResult()) {
                        visitAskedAbout = viewModel
                        fetchStateChannel.postValue(it)
                    }
                    submitStateChannel.addSource(viewModel.getWaitlistCancelResult()) {
                        visitAskedAbout = viewModel
                        submitStateChannel.postValue(it)
                    }
                    items.add(viewModel)
                }

                is HomeItem.Empty -> {
                    // Its triggered stream shares promoRequestChannel with signalPromoRequest.
                    val viewModel = SignalViewModel()
                    promoRequestChannel.addSource(viewModel.triggered) {
                        promoRequestChannel.postValue(it)
                    }
                    items.add(viewModel)
                }

                is HomeItem.UpcomingClasses -> {
                    // Its refresh events are read as waitlistChanged and its navigation events as
                    // scheduleEvent.
                    val viewModel = UpcomingClassesViewModel()
                    viewModel.setUpcomingClasses(item)
                    upcomingRefreshChannel.addSource(viewModel.refreshEvents) {
                        upcomingRefreshChannel.postValue(it)
                    }
                    upcomingViewEventChannel.addSource(viewModel.navigationEvents) {
                        upcomingViewEventChannel.postValue(it)
                    }
                    items.add(viewModel)
                }

                is HomeItem.LastClassVisit -> {
                    // Its review actions are read as reviewAction and its updated visit as
                    // performanceMetrics.
                    val viewModel = LastVisitViewModel(
                        getGymSettings = getGymSettings,
                        getAppointmentsWithMetrics = getAppointmentsWithMetrics,
                        getSelectedUserBusinessLink = getSelectedUserBusinessLink,
                    )
                    viewModel.setLastVisit(item.toClassVisit())
                    nextVisitStateChannel.addSource(viewModel.reviewActions) {
                        nextVisitStateChannel.postValue(it)
                    }
                    lastVisitItemChannel.addSource(viewModel.updatedVisit) {
                        lastVisitItemChannel.postValue(it)
                    }
                    items.add(viewModel)
                }

                is HomeItem.LastAppointmentVisit -> {
                    val viewModel = LastVisitViewModel(
                        getGymSettings = getGymSettings,
                        getAppointmentsWithMetrics = getAppointmentsWithMetrics,
                        getSelectedUserBusinessLink = getSelectedUserBusinessLink,
                    )
                    viewModel.setLastVisit(item.toAppointmentVisit())
                    nextVisitStateChannel.addSource(viewModel.reviewActions) {
                        nextVisitStateChannel.postValue(it)
                    }
                    lastVisitItemChannel.addSource(viewModel.updatedVisit) {
                        lastVisitItemChannel.postValue(it)
                    }
                    items.add(viewModel)
                }

                is HomeItem.NewVideos -> {
                    // Its refreshing stream is read as profileRequested and its message stream as
                    // webViewUrl.
                    val viewModel = VisitsViewModel()
                    viewModel.setEntity(item)
                    refreshingChannel.addSource(viewModel.refreshing) {
                        refreshingChannel.postValue(it)
                    }
                    messageChannel.addSource(viewModel.message) {
                        messageChannel.postValue(it)
                    }
                    items.add(viewModel)
                }

                else -> {
                    // Other modules are skipped
                }
            }
        }

        // Posted once after every item is built, so observers get the whole list together; loading
        // is cleared only afterwards.
        modules.postValue(items)
        loading.postValue(false)
    }

    /**
     * Processes the list of home modules to dynamically insert the "What's Hot" section directly
     * after the WelcomeMessage module. This function ensures the WhatsHot view appears
     * immediately below the WelcomeMessage and above all other modules.
     */
    private suspend fun processModulesForWhatsHot(modules: List<HomeItem>): List<HomeItem> {
        // Gym info and promo groups are loaded on each call, so every home item emission reads
        // them again.
        val info = getSelectedGymInfo.loadGymInfo()
        val gymSettings = info.settings

        // Check if the gym has promotions enabled and if groups are not empty
        val promoGroups = getPromoGroups()
        // Both must hold: with the tab disabled, or enabled but with no groups, the modules come
        // back unchanged.
        if (gymSettings.whatsHotTabEnabled && promoGroups.isNotEmpty()) {
            val updatedModules = ArrayList<HomeItem>()

            // Fetch the first promo for each group
            val promoGroupsList = promoGroups.map { group ->
                val promo: Promo =
                    getPromos(GroupIdParam(groupId = group.id.toString())).first()
                HomeWhatsHotEntity(group, promo)
            }

            val whatsHotModule = HomeItem.WhatsHot(promoGroupsList)

            // Add the WelcomeMessage first
            for (module in modules) {
                // Example: [Upcoming, Welcome, NextClass] becomes [Welcome, WhatsHot, Upcoming,
                // NextClass]; with no WelcomeMessage, WhatsHot comes first.
                if (module is HomeItem.WelcomeMessage) {
                    updatedModules.add(module)
                }
            }

            // Insert the WhatsHot section after WelcomeMessage
            updatedModules.add(whatsHotModule)

            // Add the remaining modules after WhatsHot
            for (module in modules) {
                if (module !is HomeItem.WelcomeMessage) {
                    updatedModules.add(module)
                }
            }

            return updatedModules
        }

        return modules
    }

    /**
     * Posts to the same channel the Empty modules feed, read as bookingChanged.
     */
    fun signalPromoRequest() {
        promoRequestChannel.postValue(true)
    }

    /**
     * Emits on quickPickerRequested.
     */
    fun signalRefresh() {
        refreshTrigger.postValue(true)
    }

    /**
     * Emits on loginRequested.
     */
    fun signalRetry() {
        retryTrigger.postValue(true)
    }

    /**
     * Emits on createAccountRequested.
     */
    fun signalEmptyState() {
        emptyStateTrigger.postValue(true)
    }

    fun refreshNextVisit() {
        // Calls leaveWaitlist on the visit that last reported a cancel or waitlist-cancel result;
        // before any such result it does nothing.
        visitAskedAbout?.leaveWaitlist()
    }

    fun load(
        forceRefresh: Boolean,
    ) {
        // A call made while a load is marked as running is dropped, forceRefresh included.
        if (!isLoading) {
            isLoading = true
            // Clearing the list first removes the old modules at once, before new ones arrive.
            modules.postValue(emptyList())
            loading.postValue(true)

            // The login status flow keeps running, so the styles follow later status changes too.
            loadJob?.cancel()
            loadJob = userLoginStatus.observeLoginStatus()
                .onEach { status ->
                    isAuthenticated.postValue(status == LoginStatus.AUTHENTICATED)

                    if (status == LoginStatus.AUTHENTICATED) {
                        headingStyle.postValue(R.style.Aurora_Heading5_Bold)
                        subtitleStyle.postValue(R.style.Aurora_Subhead_SemiBold)
                    } else {
                        // Signed-out users get the heading and subtitle styles swapped compared
                        // with the signed-in pair.
                        headingStyle.postValue(R.style.Aurora_Subhead)
                        subtitleStyle.postValue(R.style.Aurora_Heading5)
                    }
                }
                .launchIn(viewModelScope)

            messengerAiJob?.cancel()
            messengerAiJob = getSelectedLocation()
                .flowComposeResult()
                .onEach { result ->
                    when (result) {
                        is Result.Success -> {
                            title.postValue(result.data.locationName)
                            // Runs only after a successful location result, so after a failure
                            // isSignedIn keeps its last value.
                            loadMessengerAi()
                        }

                        is Result.Failure -> {
                            // A failed location clears the title to an empty string.
                            title.postValue("")
                        }
                    }
                }.launchIn(viewModelScope)

            // Started last, after the two observing jobs are running.
            fetchModules(forceRefresh)
        }
    }

    fun cancelLateAppointment(isLateCancellation: Boolean) {
        // Passes the late-cancellation flag to the visit that last reported a cancel or
        // waitlist-cancel result; before any such result it does nothing.
        visitAskedAbout?.cancelVisit(
            isLateCancellation
        )
    }
}
