/*
 * Shows the user's visit schedule in a list fed by ProfileScheduleViewModel, and turns taps on
 * each row into navigation, cancellation, livestream joining, rating dialogs or a switch to the
 * Book tab. onViewCreated sets the adapter listeners, observes the loading, visits, livestream and
 * selected-account LiveData, then starts a fetch. Each new visit list replaces the adapter
 * contents. A deep-link objectId kept in the arguments is used once, after a list loads, to open
 * the rating dialog for the matching visit. Cancelling goes through a confirmation dialog chosen
 * by program type, waitlist state and cancellability, and is logged as started, completed or
 * failed for classes and enrollments.
 */
package com.weldaza.fma.feature.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.weldaza.fma.core.data.remote.exception.ServiceException
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.exception.ApplicationException
import com.weldaza.fma.feature.familyaccounts.presentation.FamilyAccountEvent
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import classentity.ClassCapacity
import com.weldaza.fma.feature.profile.presentation.EmptyStateActionState
import com.weldaza.fma.feature.profile.presentation.JoinLivestreamState
import com.weldaza.fma.feature.profile.presentation.PreviousVisitView
import com.weldaza.fma.feature.profile.presentation.RatingState
import com.weldaza.fma.feature.profile.presentation.VisitDirectionState as VisitEntityPresentationState
import com.weldaza.fma.views.fragments.dialogs.RateReviewDialog
import com.weldaza.reformfittrainingclub.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import timber.log.Timber
import com.mindbodyonline.domain.ProgramType
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog.BreadcrumbType
import app.model.BookingStatus
import app.model.CancellabilityStatus
import app.model.VisitDetails
import app.model.VisitEntity
import app.booking.ext.isWaitlisted
import app.profile.binding.hasItemWithId
import databinding.FragmentProfileScheduleBinding
import app.analytics.event.StatusNames
import analytics.AnalyticsCancelType
import analytics.AnalyticsCategory
import analytics.AnalyticsFeature
import analytics.logNewRelicEvent
import analytics2.UserSession
import util.ActivityMessenger
import action.ActionButtonState
import customtabs.branded
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileScheduleFragment : Fragment(R.layout.fragment_profile_schedule) {

    companion object {

        /**
         * Builds the fragment from an optional deep link and stores the objectId query parameter,
         * parsed with toLong, so onViewCreated can tell a targeted open from a plain one. A link
         * ending ?objectId=42 stores 42. A missing parameter leaves the bundle empty, and a
         * non-numeric value makes toLong throw NumberFormatException.
         */
        fun createFragment(deepLinkDataUri: Uri?): Fragment {
            return ProfileScheduleFragment().apply {
                arguments = Bundle().apply {
                    deepLinkDataUri?.getQueryParameter("objectId")?.let {
                        putLong("objectId", it.toLong())
                    }
                }
            }
        }
    }

    /**
     * Scoped to this fragment, while userViewModel comes from the activity so account switches
     * made elsewhere reach this screen.
     */
    private val profileViewModel: ProfileScheduleViewModel by viewModel()
    private val userViewModel: UserViewModel by sharedViewModel()

    /**
     * Created in onViewCreated; every handler that looks items up by index reads from it, so
     * positions passed back by the adapter callbacks refer to its current contents.
     */
    internal lateinit var visitAdapter: ProfileScheduleVisitAdapter

    // True when opened for a specific visit; its rating dialog is shown once the visits load.
    private var pendingObjectId: Boolean = false

    /**
     * Row tap: the view model turns the visit into a Uri and navigateTo resolves it.
     */
    private val visitClickListener: (VisitEntity) -> Unit = { item ->
        navigateTo(profileViewModel.buildVisitUri(item))
    }
    /**
     * Dispatches row action buttons; Rate and Review open the same dialog, which receives the
     * visit's existing rating when there is one.
     */
    private val visitActionItemClicked: (ActionButtonState, Int) -> Unit = { actionState, itemIndex ->
        when (actionState) {
            is ActionButtonState.Cancel -> handleCancelClick(actionState.cancellabilityStatus, itemIndex)
            is ActionButtonState.Rate -> showRateReviewDialog(index = itemIndex)
            is ActionButtonState.Review -> showRateReviewDialog(index = itemIndex)
            is ActionButtonState.Livestream -> openLivestream(actionState.livestreamUrl, itemIndex)
            ActionButtonState.None -> Timber.d("No action clicked")
        }
    }
    private val exploreActionItemClicked: (EmptyStateActionState) -> Unit = { actionState ->
        when (actionState) {
            is EmptyStateActionState.Explore -> selectBookTab()
            EmptyStateActionState.None -> Timber.d("No action clicked")
        }
    }
    /**
     * Opens performance metrics for a past visit; without a metrics entity the visit id falls back
     * to 0L, and without a class capacity no activity entity is passed.
     */
    private val viewMetricsClickListener: (PreviousVisitView) -> Unit = { item ->
        findNavController().navigate(
            ProfileFragmentDirections.toPerformanceMetricsActivity(
                performanceMetricsScreenArgs = PerformanceMetricsScreenArgs(
                    siteId = item.siteId,
                    visitId = item.visitMetricsEntity?.classId ?: 0L,
                    className = item.className,
                    classDate = item.metricsDisplayDate,
                    classTime = item.metricsDisplayTimeWithZone,
                    classDuration = item.displayDurationInMinutes,
                    classDurationDescription = item.durationDescription,
                    activityEntity = item.visitMetricsEntity?.classCapacity?.let(::ClassCapacity)
                )
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentProfileScheduleBinding.bind(view)

        // Set before any observer is attached because renderVisits reads it when the first list
        // arrives. getLong returns 0 for a missing key, which leaves the flag false.
        pendingObjectId = arguments?.getLong("objectId") != 0L

        // The adapter starts empty and is built before the observers below, so renderVisits always
        // has a list to fill.
        visitAdapter = ProfileScheduleVisitAdapter(view.context, emptyList())
        visitAdapter.setListeners(visitClickListener, visitActionItemClicked, exploreActionItemClicked, viewMetricsClickListener)

        binding.scheduleList.adapter = visitAdapter

        // Pull-to-refresh just refetches; the spinner is stopped by updateLoadingState when
        // isLoading turns false, not here.
        binding.swipeRefresh.setOnRefreshListener { refreshVisits() }

        profileViewModel.isLoading.observe(viewLifecycleOwner) {
            updateLoadingState(binding, it)
        }

        profileViewModel.visits.observe(viewLifecycleOwner) {
            handleVisitsResult(it)
        }

        profileViewModel.livestreamEvent.observe(viewLifecycleOwner) {
            handleLivestreamState(it)
        }

        // Any emission refetches visits for the selected account, whatever the event holds; if the
        // shared LiveData already holds a value it is delivered when the view starts, so this can
        // run in addition to the fetch below.
        userViewModel.selectedUser.observe(viewLifecycleOwner) {
            onAccountChanged(it)
        }

        // First load; results come back through the visits and isLoading observers above.
        profileViewModel.fetchVisits()
    }

    private fun renderVisits(presentationState: List<VisitEntityPresentationState>) {
        // Clearing then adding replaces the whole list on every result, so a refresh does not
        // duplicate rows.
        visitAdapter.clear()
        visitAdapter.addAll(presentationState)

        // The flag is reset and objectId removed from the arguments before the lookup, so the
        // dialog opens at most once; later refreshes, and a fragment rebuilt from its saved
        // arguments, find no id. It opens only when exactly one state matches: with objectId 42
        // and one matching row it shows, with zero or two matches nothing happens.
        if (pendingObjectId) {
            pendingObjectId = false
            arguments?.let { args ->
                val objectId = args.getLong("objectId")
                arguments?.remove("objectId")
                presentationState.filter { it.hasItemWithId(objectId) }
                        .takeIf { it.size == 1 }
                        ?.get(0)?.let {
                            showRateReviewDialog(it)
                        }
            }
        }
    }

    private fun navigateTo(uri: Uri) {
        try {
            // NavController.navigate(Uri) throws IllegalArgumentException when no destination in
            // the current graph matches the link; the fallback hands the Uri to
            // BottomNavigationActivity instead, and does nothing without a context.
            findNavController().navigate(uri)
        } catch (e: IllegalArgumentException) {
            context?.let { BottomNavigationActivity.launch(it, uri) }
        }
    }

    private fun selectBookTab() {
        // Changing the selected item acts like a tap on the Book tab; if the activity has no such
        // view, or it is not a BottomNavigationView, nothing happens.
        val bottomNavigation = requireActivity().findViewById<View>(R.id.bottom_navigation) as? BottomNavigationView
        bottomNavigation?.selectedItemId = R.id.book_nav
    }

    private fun refreshVisits() {
        profileViewModel.fetchVisits()
    }

    private fun updateLoadingState(binding: FragmentProfileScheduleBinding, isLoading: Boolean) {
        // While loading, the list is hidden and the swipe spinner shown; false reverses both,
        // which also ends a pull-to-refresh.
        binding.scheduleList.visibility = if (isLoading) View.GONE else View.VISIBLE
        binding.swipeRefresh.isRefreshing = isLoading
    }

    private fun handleVisitsResult(result: Result2<List<VisitEntityPresentationState>>) {
        // Only Success and Failure are acted on; any other Result2 subtype leaves the current list
        // on screen.
        when (result) {
            is Result2.Success -> renderVisits(result.data)
            is Result2.Failure -> showError(result.error)
            else -> Unit
        }
    }

    private fun handleLivestreamState(state: JoinLivestreamState?) {
        // Join opens the stream in a custom tab, while Closed and Dismissed show the ended and
        // too-early messages; null and any other state are ignored.
        when (state) {
            is JoinLivestreamState.Join -> launchCustomTab(state.livestreamUrl)
            JoinLivestreamState.Closed -> showMessageDialog(getString(R.string.live_stream_ended))
            JoinLivestreamState.Dismissed -> showMessageDialog(getString(R.string.live_stream_too_early))
            else -> Unit
        }
    }

    /**
     * The event itself is not read; any emission triggers a refetch.
     */
    private fun onAccountChanged(event: FamilyAccountEvent?) {
        profileViewModel.fetchVisits()
    }

    private fun launchCustomTab(livestreamUri: Uri) {
        context?.let {
            // The branded extension styles the tab from the context; without a context the launch
            // is skipped.
            val tabIntent = CustomTabsIntent.Builder().branded(it).build()
            tabIntent.launchUrl(it, livestreamUri)
        }
    }

    private fun openLivestream(livestreamUrl: String, itemIndex: Int) {
        // Only Available rows are handled; for any other row type the click is ignored. The view
        // model checks the URL, and the outcome reaches handleLivestreamState through
        // livestreamEvent.
        val visitEntityState = visitAdapter.getItem(itemIndex) as? VisitEntityPresentationState.Available
        visitEntityState?.apply {
            profileViewModel.processLivestreamUrl(entity, livestreamUrl, ProfileScheduleFragmentOpenLivestreamClosure1x1(visitEntityState, this@ProfileScheduleFragment, itemIndex))
        }
    }

    private fun logCancellationEvent(status: String, visitEntity: VisitEntity, isLate: Boolean = false, errorMessage: String? = null) {
        // Both flags are read from class details, so for visits whose details are not
        // ClassVisitDetails they are false.
        val isBooked = (visitEntity.details as? VisitDetails.ClassVisitDetails)?.classDetails?.contentFormatEntity is BookingStatus.BookedStatus
        val hasSpotReservation = (visitEntity.details as? VisitDetails.ClassVisitDetails)?.classDetails?.spotReservation != null

        // The feature is waitlist or reservation depending on waitlist state, and the action is
        // late or early cancel from isLate; status is the StatusNames value passed by the caller.
        logNewRelicEvent(
                category = AnalyticsCategory.cancelScreen,
                type = BreadcrumbType.FEATURE,
                feature = if (visitEntity.isWaitlisted()) {
                    AnalyticsFeature.waitlistFeature
                } else {
                    AnalyticsFeature.reservationFeature
                },
                userType = UserSession.userType,
                action = if (isLate) {
                    AnalyticsCancelType.lateCancel
                } else {
                    AnalyticsCancelType.earlyCancel
                },
                disposition = status,
                isLivestream = isBooked,
                isSpotReserved = hasSpotReservation,
                isEnrollment = visitEntity.programType == ProgramType.ENROLLMENT,
                errorMessage = errorMessage
        )
    }

    private fun handleCancelClick(cancellabilityStatusEntity: CancellabilityStatus?, itemIndex: Int) {
        // Precondition: the row at itemIndex must be Available, since this is a hard cast and
        // throws otherwise.
        val visitEntityState = visitAdapter.getItem(itemIndex) as VisitEntityPresentationState.Available
        val visitEntity = visitEntityState.entity
        // Appointments branch on cancellability alone; classes and enrollments check the waitlist
        // first. Other program types, and a null or unlisted status, do nothing.
        when (visitEntity.programType) {
            ProgramType.APPOINTMENT -> {
                when (cancellabilityStatusEntity) {
                    CancellabilityStatus.AllowedStatus -> showCancelDialog(
                            positiveButtonLabel = getString(R.string.cancel_booking),
                            message = getString(R.string.appointment_cancel_confirmation_message, visitEntity.name),
                            visitEntityState = visitEntityState,
                            visitEntity = visitEntity,
                            itemIndex = itemIndex,
                            isLate = false
                    )
                    CancellabilityStatus.RestrictedStatus -> showCancelDialog(
                            positiveButtonLabel = getString(R.string.late_cancel_booking),
                            message = getString(R.string.class_late_cancel_message),
                            visitEntityState = visitEntityState,
                            visitEntity = visitEntity,
                            itemIndex = itemIndex,
                            isLate = false
                    )
                    // A blocked visit gets no cancel dialog; the user is offered a call to the
                    // location instead.
                    CancellabilityStatus.BlockedStatus -> showCallDialog(visitEntity.location.phoneNumber)
                    else -> Unit
                }
            }
            ProgramType.ENROLLMENT, ProgramType.CLASS -> {
                // A waitlisted visit always gets the leave-waitlist dialog, whatever its
                // cancellability status.
                if (visitEntity.isWaitlisted()) {
                    showCancelDialog(
                            positiveButtonLabel = getString(R.string.leave_waitlist),
                            message = getString(R.string.class_remove_waitlist_warning_msg, visitEntity.name),
                            visitEntityState = visitEntityState,
                            visitEntity = visitEntity,
                            itemIndex = itemIndex,
                            isLate = false
                    )
                } else {
                    when (cancellabilityStatusEntity) {
                        CancellabilityStatus.AllowedStatus -> showCancelDialog(
                                positiveButtonLabel = getString(R.string.cancel_booking),
                                message = getString(R.string.class_cancel_warning_msg, visitEntity.name),
                                visitEntityState = visitEntityState,
                                visitEntity = visitEntity,
                                itemIndex = itemIndex,
                                isLate = false
                        )
                        // Restricted leads to a late cancel, the one path here that logs with
                        // isLate true.
                        CancellabilityStatus.RestrictedStatus -> showCancelDialog(
                                positiveButtonLabel = getString(R.string.late_cancel_booking),
                                message = getString(R.string.class_late_cancel_message),
                                visitEntityState = visitEntityState,
                                visitEntity = visitEntity,
                                itemIndex = itemIndex,
                                isLate = true
                        )
                        CancellabilityStatus.BlockedStatus -> {
                            showCallDialog(visitEntity.location.phoneNumber)
                            // Logged as failed at once because no dialog or request follows for a
                            // blocked class.
                            logCancellationEvent(StatusNames.failed, visitEntity, errorMessage = "Not cancellable")
                        }
                        else -> Unit
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Confirming opens the dialer with the number through ACTION_DIAL, which places no call by
     * itself; dismiss only closes the dialog.
     */
    private fun showCallDialog(phoneNumber: String) {
        context?.let {
            MaterialAlertDialogBuilder(it)
                    .setMessage(getString(R.string.cannot_cancel_message, phoneNumber))
                    .setPositiveButton(R.string.call_menu_title) { _, _ ->
                        val intent = Intent().apply {
                            action = Intent.ACTION_DIAL
                            data = Uri.parse("tel: $phoneNumber")
                        }
                        startActivity(intent)
                    }
                    .setNegativeButton(R.string.dismiss, null)
                    .show()
        }
    }

    /**
     * Nothing is sent or logged unless the user confirms. Start, completion and failure are logged
     * only for enrollments and classes, so appointment cancels send the request without analytics.
     */
    private fun showCancelDialog(positiveButtonLabel: String, message: String, visitEntityState: VisitEntityPresentationState.Available, visitEntity: VisitEntity, itemIndex: Int, isLate: Boolean = false) {
        context?.let {
            MaterialAlertDialogBuilder(it)
                    .setMessage(message)
                    .setPositiveButton(positiveButtonLabel) { _, _ ->
                        if (visitEntity.programType == ProgramType.ENROLLMENT || visitEntity.programType == ProgramType.CLASS) {
                            logCancellationEvent(StatusNames.started, visitEntity, isLate)
                        }
                        val cancelVisitLiveData = profileViewModel.cancel(visitEntity, ProfileScheduleFragmentShowCancelDialogCancelVisitLiveDataClosure1x1x1(
                                visitEntityState, this@ProfileScheduleFragment, itemIndex))
                        cancelVisitLiveData.observe(viewLifecycleOwner) { result ->
                            when (result) {
                                is Result2.Success -> {
                                    // The index is the one captured when the button was tapped, so
                                    // it points at the cancelled row while the list has not been
                                    // replaced; notifyItemRemoved updates just that row.
                                    visitAdapter.removeItem(itemIndex)
                                    visitAdapter.notifyItemRemoved(itemIndex)
                                    if (visitEntity.programType == ProgramType.ENROLLMENT || visitEntity.programType == ProgramType.CLASS) {
                                        logCancellationEvent(StatusNames.completed, visitEntity, isLate)
                                    }
                                }
                                is Result2.Failure -> {
                                    // A ServiceException is replaced by a not-allowed message
                                    // wrapped in ApplicationException so showError shows it in a
                                    // dialog; other errors are shown as they are.
                                    if (result.error is ServiceException) {
                                        showError(ApplicationException(getString(R.string.class_cancel_not_allowed)))
                                    } else {
                                        showError(result.error)
                                    }
                                    if (visitEntity.programType == ProgramType.ENROLLMENT || visitEntity.programType == ProgramType.CLASS) {
                                        logCancellationEvent(StatusNames.failed, visitEntity, isLate, result.error.message)
                                    }
                                }
                                else -> Unit
                            }
                            // Observers are removed after the first emission of any kind, so each
                            // confirmation handles a single result and observers do not pile up on
                            // requests that have already answered.
                            cancelVisitLiveData.removeObservers(viewLifecycleOwner)
                        }
                    }
                    .setNegativeButton(R.string.dismiss, null)
                    .show()
        }
    }

    /**
     * requireContext throws if the fragment is detached, while the other dialog helpers skip
     * silently without a context.
     */
    private fun showMessageDialog(message: String) {
        MaterialAlertDialogBuilder(requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }

    /**
     * Takes either a state, as the deep-link path does, or an adapter index, as the row buttons
     * do; a state wins when both are given. Non-Available items, or neither argument, return
     * without a dialog.
     */
    private fun showRateReviewDialog(visitEntityState: VisitEntityPresentationState? = null, index: Int? = null) {
        val validVisitEntityState = if (visitEntityState != null) {
            visitEntityState as? VisitEntityPresentationState.Available ?: return
        } else if (index != null) {
            visitAdapter.getItem(index) as? VisitEntityPresentationState.Available ?: return
        } else {
            return
        }
        val visitEntity = validVisitEntityState.entity
        // A Rated state passes its rating so the dialog can show it; any other rating state passes
        // null.
        val ratingEntity = (visitEntity.ratingState as? RatingState.Rated)?.ratingEntity
        val dialog = RateReviewDialog.newInstance(visitEntity, ratingEntity).apply {
            // index is null on the deep-link path, so the callback gets no row position there.
            setCallback(VisitCallback(visitEntity, index, this@ProfileScheduleFragment))
        }
        // Shown only while attached to an activity, under a fixed tag in its fragment manager.
        activity?.let {
            dialog.show(it.supportFragmentManager, "RateReviewDialog")
        }
    }

    private fun showError(error: Throwable) {
        Timber.e(error, "Something went wrong")
        // ApplicationException messages go to a plain dialog, with an empty message if none; any
        // other error is handed to ActivityMessenger with the activity, which may be null.
        if (error is ApplicationException) {
            showMessageDialog(error.message ?: "")
        } else {
            ActivityMessenger.showError(activity, error)
        }
    }
}
