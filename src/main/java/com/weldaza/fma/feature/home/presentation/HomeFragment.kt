/*
 * Runs the home screen by inflating the layout binding and wiring it to HomeViewModel and the
 * activity-shared UserViewModel. It turns each LiveData emission from them into a dialog,
 * snackbar, navigation action or external launch. Data flows one way: a view model emits, an
 * observer bound to the view lifecycle dispatches to a handle* or on* method, and a confirmation
 * in a dialog calls back into the view model (cancelLateAppointment, refreshNextVisit), usually
 * followed by load(true). The binding field is valid only between onCreateView and onDestroyView.
 * The quick-picker result listener is registered in onCreate so it exists before
 * navigateToQuickPicker sends the shared request key.
 */
package com.weldaza.fma.feature.home.presentation

import home.adapter.HomeAdapter
import analytics2.Analytics
import analytics.AnalyticsScreen
import analytics.trackScreen
import analytics2.UserSession
import analytics.AnalyticsSection
import android.animation.AnimatorSet
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import animation.TransitionHelper
import animation.TransitionType
import customtabs.branded
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.domain.WapPromoGroupEntity
import com.weldaza.fma.exception.ApplicationException
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideSignInWindowException
import com.weldaza.fma.feature.familyaccounts.presentation.FamilyAccountEvent
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.familyaccounts.presentation.view.UserSelectionPopupWindow
import com.weldaza.fma.feature.home.presentation.viewmodel.FetchState
import com.weldaza.fma.feature.home.presentation.viewmodel.ViewEvent as HomeNavigationEvent
import com.weldaza.fma.feature.home.presentation.viewmodel.HomeViewModel
import com.weldaza.fma.feature.home.presentation.viewmodel.JoinAction
import com.weldaza.fma.feature.home.presentation.viewmodel.ReviewAction
import com.weldaza.fma.feature.home.presentation.viewmodel.SubmitState
import com.weldaza.fma.feature.home.presentation.viewmodel.UiState
import com.weldaza.fma.feature.location.QuickPickerDialogFragment.QuickPickerResult
import com.weldaza.fma.feature.messengerai.MessengerAiActivity
import com.weldaza.fma.feature.home.presentation.LastVisitItem as LiveStreamState
import com.weldaza.fma.feature.performancemetrics.presentation.state.PerformanceMetricsScreenArgs
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialog
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.fma.views.fragments.FMAFragment
import com.weldaza.fma.views.fragments.dialogs.RateReviewDialog
import com.weldaza.reformfittrainingclub.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.mindbodyonline.contracts.interfaces.TaskCallback
import databinding.ShimmerLayoutBinding
import databinding.SiteId
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AppAlertDialogBuilder
import app.analytics.event.ActionNames
import app.analytics.event.BreadcrumbName
import app.analytics.event.ViewName
import logging.Logger
import app.model.RatingEntity
import app.model.VisitEntity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import models.SubscriberClientState

class HomeFragment : FMAFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; showSnackbar is the only reader and does
     * nothing while it is null.
     */
    private var binding: SiteId? = null

    private val viewModel: HomeViewModel by viewModel()
    /**
     * sharedViewModel scopes this to the host activity, so the selected user and switch prompts
     * are shared with other fragments of that activity.
     */
    private val userViewModel: UserViewModel by sharedViewModel()
    /**
     * Built in onCreateView against the view lifecycle; showUserSelectionPopup does nothing while
     * it is null.
     */
    private var userSelectionPopup: UserSelectionPopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with the fragment itself as lifecycle owner rather than the view, so results
        // from the quick picker are still received if the view is recreated while the picker is
        // open.
        registerQuickPickerListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentBinding =
            SiteId.inflate(inflater)
        // Runs on each view creation, so returning to this fragment from the back stack logs the
        // screen again.
        trackScreen(
            AnalyticsScreen.HomeMobile,
            UserSession.userType
        )
        binding = fragmentBinding
        // The binding needs a lifecycle owner for its LiveData-backed expressions on viewModel and
        // userViewModel to update, and tying it to the view lifecycle stops updates once the view
        // is destroyed.
        fragmentBinding.setLifecycleOwner(viewLifecycleOwner)
        fragmentBinding.setViewModel(viewModel)
        fragmentBinding.setUserViewModel(userViewModel)

        // Captures the local binding rather than the nullable field; the listener can only fire
        // while this view exists.
        fragmentBinding.swipeRefreshLayout.setOnRefreshListener { onRefreshRequested(fragmentBinding) }

        fragmentBinding.recyclerView.adapter = HomeAdapter(viewLifecycleOwner)
        fragmentBinding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            ).apply {
                // If the drawable cannot be loaded, setDrawable is skipped and the decoration
                // keeps its default divider.
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.transparent_list_divider
                )?.let { drawable ->
                    setDrawable(drawable)
                }
            }
        )

        // Every observer uses viewLifecycleOwner, so it is removed in onDestroyView and added once
        // more when the view is recreated, which keeps any handler from being registered twice.
        viewModel.quickPickerRequested.observe(viewLifecycleOwner) { onQuickPickerRequested(it) }
        viewModel.loginRequested.observe(viewLifecycleOwner) { navigateToLogin(it) }
        viewModel.createAccountRequested.observe(viewLifecycleOwner) { navigateToCreateAccount(it) }
        viewModel.navigationEvent.observe(viewLifecycleOwner) { handleNavigationState(it) }
        viewModel.checkInState.observe(viewLifecycleOwner) { handleCheckInState(it) }
        viewModel.joinAction.observe(viewLifecycleOwner) { handleLiveStreamState(it) }
        viewModel.cancelBookingState.observe(viewLifecycleOwner) { handleBookingCancelState(it) }
        viewModel.leaveWaitlistState.observe(viewLifecycleOwner) { handleWaitlistState(it) }
        // The Boolean payload is ignored; any emission switches to the Book tab.
        viewModel.bookingChanged.observe(viewLifecycleOwner, Observer(this::onBookingChanged))
        viewModel.waitlistChanged.observe(viewLifecycleOwner, Observer(this::onWaitlistChanged))
        viewModel.scheduleEvent.observe(viewLifecycleOwner) { handleScheduleEvent(it) }
        viewModel.reviewAction.observe(viewLifecycleOwner) { handleRatingEvent(it) }
        viewModel.performanceMetrics.observe(viewLifecycleOwner) { openPerformanceMetrics(it) }
        viewModel.profileRequested.observe(viewLifecycleOwner, Observer(this::onNavigateRequested))
        viewModel.webViewUrl.observe(viewLifecycleOwner, Observer(this::handleStringNavigation))
        viewModel.promoSelected.observe(viewLifecycleOwner, Observer(this::openPromo))

        // Any change of selected family member forces a full reload, whatever the event holds.
        userViewModel.selectedUser.observe(viewLifecycleOwner) { onFamilyAccountChanged(it) }
        userViewModel.switchPromptLive.observe(viewLifecycleOwner) {
            showUserSelectionPopup(
                fragmentBinding,
                it
            )
        }
        // LiveData only dispatches once the view lifecycle reaches STARTED, which is after
        // onCreateView returns, so the popup exists before the first switch prompt is delivered.
        userSelectionPopup = UserSelectionPopupWindow(
            requireContext(),
            layoutInflater,
            viewLifecycleOwner,
            userViewModel,
            R.string.switch_profile
        )

        fragmentBinding.messengerAiButton.setOnClickListener(::onMessengerClick)
        // Starts a new shimmer animator on each view creation.
        startShimmerAnimation(fragmentBinding.shimmerLayout)
        return fragmentBinding.root
    }

    override fun onStart() {
        // Uses load(false) on each start, whereas pull-to-refresh, dialog callbacks, completed
        // actions and account switches call load(true).
        viewModel.load(false)
        super.onStart()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the reference is dropped to avoid holding the
        // destroyed view hierarchy.
        binding = null
    }

    private fun registerQuickPickerListener() {
        // Listens on the parent fragment manager under QUICK_PICKER_REQUEST_KEY, the same key
        // navigateToQuickPicker hands to the picker.
        parentFragmentManager.setFragmentResultListener(
            QUICK_PICKER_REQUEST_KEY,
            this
        ) { _, bundle ->
            when (val result = QuickPickerResult.fromBundle(bundle)) {
                QuickPickerResult.Cancelled -> {
                    // No-op
                }

                is QuickPickerResult.LocationSelected -> {
                    val clientState = result.subscriberClientState
                    // A reauth request is only logged; the user list is refreshed in either case.
                    if (clientState is SubscriberClientState.Unavailable &&
                        clientState.reauthRequested
                    ) {
                        Logger.w("onQuickPickerResult: ReauthRequested.")
                    }
                    userViewModel.refreshUsers()
                }

                // If there is no view, nothing is posted and no navigation happens; otherwise
                // navigation runs on a later pass of the main loop instead of inside the result
                // callback.
                QuickPickerResult.Dismissed -> view?.post {
                    findNavController().navigate(NavMainDirections.actionReturnToExplore())
                }

                is QuickPickerResult.Error -> {
                    Logger.tag("HomeFragment").e(
                        result.error,
                        "Received error from QuickPicker"
                    )
                    // Goes through the de-duplicating showError, so a second picker error while an
                    // error dialog is open shows nothing.
                    showError(result.error)
                }
            }
        }
    }

    private fun showMessageDialog(message: String) {
        // Silently skipped when the fragment is not attached to a context.
        context?.let {
            AppAlertDialogBuilder(it)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    private fun showLeaveWaitlistDialog() {
        context?.let {
            AppAlertDialogBuilder(it)
                .setMessage(R.string.leave_waitlist_message)
                .setPositiveButton(R.string.leave_waitlist, ::onLeaveWaitlistConfirmed)
                .setNegativeButton(R.string.dismiss, null)
                .show()
        }
    }

    /**
     * The unused parameters give this the DialogInterface.OnClickListener shape, so it can be
     * passed as a method reference to setPositiveButton.
     */
    private fun onLeaveWaitlistConfirmed(
        @Suppress("UNUSED_PARAMETER")
        dialog: DialogInterface,
        @Suppress("UNUSED_PARAMETER")
        which: Int
    ) = viewModel.refreshNextVisit()

    /**
     * Shared by failed booking cancellations and failed waitlist removals.
     */
    private fun showCancelError() = showMessageDialog(getString(R.string.cancel_error_message))

    private fun showDialogFragment(fragment: DialogFragment, tag: String) {
        // Dialogs go on the activity's fragment manager, which is also where showError looks up
        // ERROR_DIALOG_TAG, so both sides must use the same manager for the duplicate check to
        // work.
        activity?.supportFragmentManager?.let { fragmentManager ->
            fragment.show(fragmentManager, tag)
        }
    }

    private fun showError(fragment: DialogFragment) {
        showDialogFragment(fragment, ERROR_DIALOG_TAG)
    }

    /**
     * Shows a dialog for [error] unless an error dialog is already showing.
     */
    private fun showError(error: Throwable) {
        // Example: two loads fail offline in a row; the first shows a NetworkErrorDialog tagged
        // ERROR_DIALOG_TAG, the second finds it here and shows nothing. An ApplicationException
        // uses an untagged alert instead, so it is blocked by a tagged dialog but never blocks
        // later errors itself.
        val existingDialog =
            activity?.supportFragmentManager?.findFragmentByTag(ERROR_DIALOG_TAG) as DialogFragment?
        if (existingDialog == null) {
            // NoNetworkException and VolleyError both map to the network dialog; any other
            // non-application error gets the generic dialog.
            when (error) {
                is NoNetworkException -> showError(NetworkErrorDialog())
                is VolleyError -> showError(NetworkErrorDialog())
                is ApplicationException -> showMessageDialog(error.message ?: "")
                else -> showError(GenericErrorDialog())
            }
        }
    }

    private fun showCancelBookingDialog() {
        context?.let {
            AppAlertDialogBuilder(it)
                .setMessage(R.string.cancel_class_confirmation_message)
                .setPositiveButton(R.string.cancel_booking, ::onCancelBookingConfirmed)
                .setNegativeButton(R.string.dismiss, null)
                .show()
        }
    }

    /**
     * Passes false for a normal cancellation; the late-cancel path passes true.
     */
    private fun onCancelBookingConfirmed(
        @Suppress("UNUSED_PARAMETER")
        dialog: DialogInterface,
        @Suppress("UNUSED_PARAMETER")
        which: Int
    ) = viewModel.cancelLateAppointment(false)

    private fun showLateCancelDialog() {
        context?.let {
            AppAlertDialogBuilder(it)
                .setMessage(R.string.class_late_cancel_message)
                .setPositiveButton(R.string.late_cancel_booking, ::onLateCancelConfirmed)
                .setNegativeButton(R.string.dismiss, null)
                .show()
        }
    }

    private fun onLateCancelConfirmed(
        @Suppress("UNUSED_PARAMETER")
        dialog: DialogInterface,
        @Suppress("UNUSED_PARAMETER")
        which: Int
    ) = viewModel.cancelLateAppointment(true)

    private fun navigateToQuickPicker() {
        // The request key lets the picker send its result back to the listener registered in
        // onCreate.
        findNavController().navigate(
            NavMainDirections.actionGlobalQuickPicker(
                QUICK_PICKER_REQUEST_KEY,
                UserSession.user
            )
        )
    }

    private fun showRateReviewDialog(
        visit: VisitEntity? = null,
        rating: RatingEntity? = null
    ) {
        // Both arguments are optional: handleRatingEvent passes only the visit for a new review
        // and only the rating for an edit.
        RateReviewDialog.newInstance(visit, rating).let {
            it.setCallback(object : TaskCallback<RatingEntity> {
                // Reloads on completion whatever the result is, including null.
                override fun onTaskComplete(result: RatingEntity?) {
                    viewModel.load(true)
                }
            })
            it.show(requireActivity().supportFragmentManager, "RateReviewDialog")
        }
    }

    private fun showSnackbar(message: String) {
        binding?.let {
            // Anchored to snackbarAnchor so it sits above that view rather than at the bottom edge
            // of contentLayout.
            Snackbar.make(it.contentLayout, message, Snackbar.LENGTH_SHORT)
                .setAnchorView(it.snackbarAnchor)
                .show()
        }
    }

    private fun startShimmerAnimation(shimmer: ShimmerLayoutBinding) {
        // TransitionHelper fills this AnimatorSet with shimmer animations for the nine line views
        // and six block views, and the set is started right after.
        AnimatorSet().apply {
            TransitionHelper.animateViews(
                this,
                TransitionType.SHIMMER,
                listOf(
                    shimmer.shimmerLine1,
                    shimmer.shimmerLine2,
                    shimmer.shimmerLine3,
                    shimmer.shimmerLine4,
                    shimmer.shimmerLine5,
                    shimmer.shimmerLine6,
                    shimmer.shimmerLine7,
                    shimmer.shimmerLine8,
                    shimmer.shimmerLine9
                ),
                listOf(
                    shimmer.shimmerBlock1,
                    shimmer.shimmerBlock2,
                    shimmer.shimmerBlock3,
                    shimmer.shimmerBlock4,
                    shimmer.shimmerBlock5,
                    shimmer.shimmerBlock6
                )
            )
        }.start()
    }

    private fun selectBookNavTab() {
        (requireActivity().findViewById<View>(R.id.bottom_navigation)
            as? BottomNavigationView)?.selectedItemId = R.id.book_nav
    }

    private fun onRefreshRequested(fragmentBinding: SiteId) {
        viewModel.load(true)
        // The spinner is cleared at once rather than when the load finishes.
        fragmentBinding.swipeRefreshLayout.isRefreshing = false
    }

    private fun handleBookingCancelState(state: FetchState) {
        when (state) {
            is FetchState.Requested -> if (state.isLate) showLateCancelDialog() else showCancelBookingDialog()
            // Idle is handled as a completed cancellation: a snackbar, then a forced reload.
            FetchState.Idle -> {
                showSnackbar(getString(R.string.booking_cancel_success))
                viewModel.load(true)
            }
            is FetchState.Failure -> showCancelError()
        }
    }

    private fun handleWaitlistState(state: SubmitState) {
        when (state) {
            is SubmitState.Loading -> showLeaveWaitlistDialog()
            // Done gets the same treatment as a completed cancellation: a snackbar, then a forced
            // reload.
            SubmitState.Done -> {
                showSnackbar(getString(R.string.booking_you_have_left_waitlist))
                viewModel.load(true)
            }
            is SubmitState.Failure -> this.showCancelError()
        }
    }

    private fun onBookingChanged(
        @Suppress("UNUSED_PARAMETER")
        data: Boolean
    ) = selectBookNavTab()

    private fun onWaitlistChanged(
        @Suppress("UNUSED_PARAMETER")
        data: Boolean
    ) = selectBookNavTab()

    private fun handleScheduleEvent(event: HomeNavigationEvent) {
        // Only ViewClassDetails is acted on here; other events from this stream are ignored, while
        // navigationEvent covers the other detail screens.
        when (event) {
            is HomeNavigationEvent.ViewClassDetails ->
                findNavController().navigate(
                    NavMainDirections.actionGlobalClassDetail(
                        event.classInstanceId,
                        event.siteId,
                        UserSession.user
                    )
                )
            else -> Unit
        }
    }

    private fun handleRatingEvent(event: ReviewAction) {
        when (event) {
            is ReviewAction.NewReview -> {
                showRateReviewDialog(event.visit)
            }
            is ReviewAction.EditReview -> {
                showRateReviewDialog(rating = event.review)
            }
        }
    }

    /**
     * A null state means no navigation; otherwise its fields are copied into
     * PerformanceMetricsScreenArgs.
     */
    private fun openPerformanceMetrics(state: LiveStreamState?) {
        if (state != null) {
            findNavController().navigate(
                NavMainDirections.actionGlobalPerformanceMetrics(
                    PerformanceMetricsScreenArgs(
                        state.siteId,
                        state.viewMetricsId,
                        state.description,
                        state.date,
                        state.time,
                        state.duration,
                        state.duration
                    )
                )
            )
        }
    }

    private fun onNavigateRequested(
        @Suppress("UNUSED_PARAMETER")
        data: Boolean
    ) = findNavController().navigate(NavMainDirections.actionMyViewFragmentToProfileFragment())

    /**
     * The URL is passed to the web view destination as is, including null.
     */
    private fun handleStringNavigation(data: String?) =
        findNavController().navigate(NavMainDirections.actionGlobalWebView(data))

    private fun openPromo(promoGroup: WapPromoGroupEntity) {
        // The breadcrumb is logged before navigating, so it is recorded even if navigation then
        // fails.
        Analytics.logEvent(
            BreadcrumbName("Promos").value,
            UserSession.user,
            AnalyticsSection.Breadcrumb,
            ActionNames.click,
            ViewName("promo").value
        )
        findNavController().navigate(
            NavMainDirections.actionGlobalPromo(
                promoGroup,
                UserSession.user
            )
        )
    }

    /**
     * The event contents are ignored; any family-account change forces a reload.
     */
    private fun onFamilyAccountChanged(
        @Suppress("UNUSED_PARAMETER")
        data: FamilyAccountEvent?
    ) = viewModel.load(true)

    private fun handleLiveStreamState(action: JoinAction) {
        when (action) {
            is JoinAction.LivestreamJoin -> {
                // The livestream opens in a branded Custom Tab rather than inside the app; with no
                // context nothing is launched.
                context?.let {
                    val customTabsIntent = CustomTabsIntent.Builder().branded(it).build()
                    customTabsIntent.launchUrl(it, action.livestreamUri)
                }
            }
            // Dismiss and Back do not navigate; each only shows its own message, for an ended
            // stream and a too-early join respectively.
            JoinAction.Dismiss -> showMessageDialog(getString(R.string.live_stream_ended))
            JoinAction.Back -> showMessageDialog(getString(R.string.live_stream_too_early))
        }
    }

    private fun handleCheckInState(state: UiState) {
        when (state) {
            // Idle needs no UI.
            UiState.Idle -> Unit
            is UiState.Error -> {
                when (state.error) {
                    is OutsideSignInWindowException -> {
                        val msg = requireContext().getString(R.string.check_in_error_outside_window)
                        showMessageDialog(msg)
                    }
                    is ApplicationException -> {
                        showMessageDialog(getString(R.string.failed_check_in))
                    }
                    else -> {
                        // Other errors go through the de-duplicating error dialog path.
                        showError(state.error)
                    }
                }
            }
        }
    }

    /**
     * Handle specific [navigation] events from the [HomeViewModel]
     */
    private fun handleNavigationState(navigation: HomeNavigationEvent) {
        // Each case supplies the site id and, except for appointments, the current
        // UserSession.user to the detail destination.
        when (navigation) {
            is HomeNavigationEvent.ViewClassDetails -> {
                findNavController().navigate(
                    NavMainDirections.actionGlobalClassDetail(
                        navigation.classInstanceId,
                        navigation.siteId,
                        UserSession.user
                    )
                )
            }
            is HomeNavigationEvent.ViewEnrollmentDetails -> {
                // The trailing true is passed through to the enrollment detail destination
                // unchanged.
                NavMainDirections.actionGlobalEnrollmentDetail(
                    navigation.enrollmentInstanceId,
                    navigation.siteId,
                    UserSession.user,
                    true
                ).let {
                    findNavController().navigate(it)
                }
            }
            is HomeNavigationEvent.ViewAppointmentDetails -> findNavController().navigate(
                NavMainDirections.actionGlobalAppointmentDetail(
                    navigation.appointmentVisitId,
                    navigation.siteId
                )
            )
        }
    }

    private fun navigateToLogin(
        @Suppress("UNUSED_PARAMETER")
        data: Boolean
    ) {
        // Login and create-account share one auth destination and differ only in StartMode.
        val navDirections = NavMainDirections.actionGlobalAuth(AuthenticationActivity.StartMode.LOGIN)
        findNavController().navigate(navDirections)
    }

    private fun navigateToCreateAccount(
        @Suppress("UNUSED_PARAMETER")
        data: Boolean
    ) {
        val direction = NavMainDirections.actionGlobalAuth(AuthenticationActivity.StartMode.CREATE_ACCOUNT)
        findNavController().navigate(direction)
    }

    /**
     * withAnimation is ignored; the popup always drops down from popupAnchor.
     */
    private fun showUserSelectionPopup(
        fragmentBinding: SiteId,
        @Suppress("UNUSED_PARAMETER")
        withAnimation: Boolean
    ) {
        userSelectionPopup?.showAsDropDown(fragmentBinding.popupAnchor)
    }

    private fun onQuickPickerRequested(
        @Suppress("UNUSED_PARAMETER")
        data: Boolean
    ) = navigateToQuickPicker()

    private fun onMessengerClick(view: View) {
        // Opens a separate activity rather than a navigation destination, so it is not on this
        // fragment's back stack.
        startActivity(Intent(requireActivity(), MessengerAiActivity::class.java))
    }

    companion object {
        /**
         * Must match between navigateToQuickPicker and registerQuickPickerListener, or picker
         * results are never received.
         */
        private const val QUICK_PICKER_REQUEST_KEY = "location.quickpicker.dialog.result"
        /**
         * Used both to show error dialogs and to look them up, which is what limits the screen to
         * one error dialog at a time.
         */
        private const val ERROR_DIALOG_TAG = "error dialog tag"
    }
}
