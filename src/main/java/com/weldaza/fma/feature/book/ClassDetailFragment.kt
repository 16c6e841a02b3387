/*
 * Shows one class's details and turns the view model's booking, waitlist, check-in, spot and
 * stream events into navigation, dialogs, snackbars and outside activities. onViewCreated loads
 * the class from the navigation args and subscribes to the view model's LiveData. Each handler
 * maps an event to UI, and the buttons in those dialogs mostly call back into ClassDetailViewModel
 * (continueBooking, cancelClass, leaveWaitlist). Activities such as sign-in, buy, edit profile and
 * add card report back through launchers registered at construction. Dialog screens report back
 * through fragment result listeners registered in onCreate under the companion's request keys. The
 * showCalendar flag links a dismissed spot error to later booking confirmations, and the view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.weldaza.fma.feature.book

import analytics.PickASpotTracker
import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import app.booking.ui.ClassDetailEvent
import app.booking.ui.FitmetrixData
import classevent.ScheduleEvent
import com.android.volley.VolleyError
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.exception.ApplicationException
import com.weldaza.fma.feature.authentication.AuthenticationActivity
import com.weldaza.fma.feature.authentication.AuthenticationArgs
import com.weldaza.fma.feature.book.domain.interactor.error.OutsideSignInWindowException
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel
import com.weldaza.fma.feature.buy.BuyActivity
import com.weldaza.fma.feature.common.navigation.setNavigationClickListener
import com.weldaza.fma.feature.common.view.setupReadMoreButton
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel
import com.weldaza.fma.feature.navigation.DialogNavigator
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment
import com.weldaza.fma.feature.profile.EditProfileActivity
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialog
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.fma.views.AddPaymentCardActivity
import com.weldaza.fma.views.fragments.FMAFragment
import com.weldaza.reformfittrainingclub.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.mindbodyonline.gatekeeper.GateKeeper
import com.mindbodyonline.pickaspot.ui.PickASpotFragment
import com.mindbodyonline.pickaspot.ui.param.toAndroid
import customtabs.branded
import databinding.FragmentClassDetailBinding
import app.model.ClassEntity
import app.model.StaffAssignment
import app.model.UserCalendarEntity
import logging.Logger
import app.mapping3.toClassTypeObject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import tuples.TupleFactory
import profile.AllowCreateSubscriberClientProfileResult
import result.ProfileCheckResult
import app.util.classShareViewIntent
import app.booking.mapper.toEntity

/**
 * Implements Toolbar.OnMenuItemClickListener so that onCreateView can pass this fragment straight
 * to toolbar.setOnMenuItemClickListener.
 */
class ClassDetailFragment : FMAFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Null until the custom tabs service connects in onViewCreated, and then holds the session
     * that openFitmetrix builds its intent from.
     */
    internal var customTabsSession: CustomTabsSession? = null

    /**
     * Only non-null while the view exists, so every use goes through binding?. and quietly does
     * nothing after onDestroyView.
     */
    private var binding: FragmentClassDetailBinding? = null

    internal val args: ClassDetailFragmentArgs by navArgs()
    /**
     * Scoped to this fragment by Koin's viewModel(), so each class detail screen gets its own
     * instance.
     */
    internal val classDetailViewModel: ClassDetailViewModel by viewModel()
    /**
     * sharedViewModel() scopes this to the host activity, so other fragments in the same activity
     * see the same instance and its switchPromptLive.
     */
    private val userViewModel: UserViewModel by sharedViewModel()

    // Cleared once a spot error is dismissed, so the next booking result refreshes in place
    private var showCalendar = true

    companion object {
        /**
         * The same key is passed to DialogNavigator when the dialog opens and to
         * setFragmentResultListener in registerProfileResultListeners, so the two must stay equal.
         */
        private const val PROFILE_INFO_REQUEST_KEY = "book.info.dialog.update.profile"
        /**
         * Billing counterpart of PROFILE_INFO_REQUEST_KEY, opened in showMissingBillingInfoDialog
         * and handled by onBillingUpdateResult.
         */
        private const val BILLING_INFO_REQUEST_KEY = "book.info.dialog.update.billing.info"
        /**
         * Bundle key holding the id of the button chosen in the info dialog, read by both result
         * handlers.
         */
        private const val RESULT_KEY_ACTION_ID = "book.info.dialog.result.action"
    }

    /**
     * Created as a field initializer so it is registered during construction, which the Activity
     * Result API requires before the fragment is created.
     */
    private val bookingLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only result code 555 from BuyActivity resumes the booking; any other code, including
            // RESULT_OK or a cancel, leaves the screen unchanged.
            if (it.resultCode == 555) {
                classDetailViewModel.continueBooking()
            }
        }

    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // After a successful login the view model carries on with postSignIn; a cancelled
                // login does nothing.
                classDetailViewModel.postSignIn()
            }
        }

    private val editProfileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // A saved profile resumes the booking that the incomplete-profile check stopped.
                classDetailViewModel.continueBooking()
            }
        }

    private val addCardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // A card added with RESULT_OK resumes the booking that the missing-billing check
                // stopped.
                classDetailViewModel.continueBooking()
            }
        }

    /**
     * Result listeners go on in onCreate rather than with the view, so results that arrive while
     * the view is being recreated are still received; passing this as owner removes them when the
     * fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerProfileResultListeners()
        registerFragmentResultListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent container; the binding is kept in the field so later handlers
        // can reach the toolbar and snackbar views.
        val binding = FragmentClassDetailBinding.inflate(inflater)
        this.binding = binding
        binding.classDetailViewModel = classDetailViewModel
        binding.userViewModel = userViewModel
        // Lets data-bound LiveData in the layout update and stop with the view's lifecycle, not
        // the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner

        val toolbar = binding.toolbarBinding.toolbar

        toolbar.setupWithNavController(findNavController())

        // Inside a modal the navigation icon closes the whole activity
        if (args.isModal) {
            // Placed after setupWithNavController, which installs its own navigation handling.
            toolbar.setNavigationClickListener {
                activity?.finish()
            }
        }

        toolbar.inflateMenu(R.menu.menu_class_detail)
        // Menu clicks reach onMenuItemClick below; only the share item has an action.
        toolbar.setOnMenuItemClickListener(this)

        with(binding.classDescription) {
            // Both description texts get their read-more control tied to the view lifecycle.
            descriptionText.setupReadMoreButton(viewLifecycleOwner)
            prerequisiteNotes.setupReadMoreButton(viewLifecycleOwner)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept by the fragment.
        binding = null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.share) shareClass()
        // Returns false for every item, share included, after acting on the share item.
        return false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before loadClass so the view model knows the permanent-denial state when the class
        // data arrives.
        checkCalendarPermissions()

        // Region is set before loadClass so the load can use it.
        classDetailViewModel.regionName = args.region
        classDetailViewModel.loadClass(
            args.classInstanceId,
            args.siteId,
            args.isEnrollment
        )

        // Bind to Chrome service so urls open faster
        CustomTabsClient.bindCustomTabsService(
            requireContext(),
            "com.android.chrome",
            object : CustomTabsServiceConnection() {
                override fun onCustomTabsServiceConnected(
                    name: ComponentName,
                    client: CustomTabsClient,
                ) {
                    client.warmup(0L)
                    // The session uses a ClassDetailNavigationCallback that holds this fragment;
                    // openFitmetrix reuses the session, while openLivestream builds its intent
                    // without it.
                    customTabsSession = client.newSession(ClassDetailNavigationCallback(this@ClassDetailFragment))
                }

                // Nothing is done on disconnect; customTabsSession keeps whatever value it last
                // had.
                override fun onServiceDisconnected(name: ComponentName) {
                }
            })

        with(classDetailViewModel) {
            // Each title emission is written to the toolbar through setToolbarTitle, which skips
            // it once the view is gone.
            classHeaderViewModel.title.observe(viewLifecycleOwner, ::setToolbarTitle)

            classHeaderViewModel.calendarAdded.observe(viewLifecycleOwner) {
                // Any calendarAdded emission, whatever its value, leads to the calendar permission
                // request.
                onCalendarPermission()
            }
        }

        with(GateKeeper) {
            val localPermissions = arrayOf(
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR
            )

            // Both GateKeeper blocks run only while the fragment is attached to an activity.
            activity?.let {
                f(
                    it,
                    this@ClassDetailFragment.javaClass.simpleName,
                    this@ClassDetailFragment,
                    this@ClassDetailFragment
                )
            }

            activity?.let {
                // The same simple class name is passed to e and then used as the key read back
                // from j(); when no entry exists for it, nothing is observed.
                val simpleName = this@ClassDetailFragment.javaClass.simpleName
                e(it, simpleName, this@ClassDetailFragment)

                // Observed with the fragment itself as owner, so this observer outlives view
                // recreation, unlike the viewLifecycleOwner observers below.
                j()[simpleName]?.observe(
                    this@ClassDetailFragment,
                    ClassDetailPermissionObserver(localPermissions, this@ClassDetailFragment)
                )
            }
        }

        userViewModel.switchPromptLive.observe(viewLifecycleOwner) {
            // Any switch prompt from the shared user view model opens the user selection screen.
            navigateToAction()
        }

        // The emitted value is ignored; each emission reads the current staff status and may
        // navigate to the staff screen.
        classDetailViewModel.bookingStatusViewModel.shouldShowWarning.observe(viewLifecycleOwner, {
            observeStaffAssignment()
        })

        classDetailViewModel.spotReservationViewModel.actionEvent.observe(viewLifecycleOwner) {
            // Spot actions from the spot reservation view model take the same path as
            // PickASpot.Open events from actionEvent.
            navigateToPickASpot(it)
        }

        classDetailViewModel.classCheckedInViewModel.errors.observe(viewLifecycleOwner) {
            handleCheckInError(it)
        }

        classDetailViewModel.actionEvent.observe(viewLifecycleOwner, {
            handleClassDetailEvent(it)
        })

        classDetailViewModel.confirmationEvent.observe(viewLifecycleOwner, {
            // Profile check results lead to the profile or billing dialogs, whose positive buttons
            // later resume the booking.
            handleProfileResult(it)
        })

        classDetailViewModel.scheduleEventLiveData.observe(viewLifecycleOwner) {
            handleScheduleEvent(it)
        }

        classDetailViewModel.mobileBookingEnabledLive.observe(viewLifecycleOwner) {
            // Only a change to bookable triggers a reload; false is ignored.
            handleBookableChanged(it)
        }
    }

    /**
     * OutsideSignInWindowException is tested first, so it gets its own message even if it would
     * also match a later branch.
     */
    private fun handleCheckInError(error: Throwable) {
        when (error) {
            is OutsideSignInWindowException -> showMessageDialog(getString(R.string.check_in_error_outside_window))

            is ApplicationException -> showMessageDialog(getString(R.string.failed_check_in))

            else -> showError(error)
        }
    }

    /**
     * Singleton events are matched with ==, events that carry data with is; any event not listed
     * only logs and leaves the screen unchanged.
     */
    private fun handleClassDetailEvent(event: ClassDetailEvent) {
        when {
            event == ClassDetailEvent.Booking.LoginRequired -> showSignIn()

            event is ClassDetailEvent.Booking.BookForOther -> {
                openClassDetail(event.classEntity)
            }

            event is ClassDetailEvent.Booking.Join -> {
                startBuy(event.classEntity)
            }

            event is ClassDetailEvent.Booking.Fitmetrix -> {
                openFitmetrix(event.data)
            }

            event == ClassDetailEvent.Booking.ConfirmEarlyCancel -> showCancelConfirmation()

            event == ClassDetailEvent.Booking.ConfirmLateCancel -> showLateCancelDialog()

            event == ClassDetailEvent.Booking.ConfirmLeaveWaitlist -> showLeaveWaitlistDialog()

            event is ClassDetailEvent.Booking.BookingConfirmed -> {
                // The field, not event.showAddToCalendar, picks the path: true shows success and
                // leaves or reloads, false stays here and reloads in place, for example after a
                // dismissed spot error.
                if (showCalendar) {
                    showBookingSuccess(event.classEntity, event.showAddToCalendar)
                    popOrRefresh()
                }
                else {
                    refreshClass()
                    // A snackbar with the spot number appears only when the confirmation carries a
                    // spot id.
                    event.spotId?.let { showSpotChanged(it.value) }
                }
            }

            event is ClassDetailEvent.Booking.WaitlistJoined -> {
                showSnackbar(getString(R.string.booking_you_are_on_waitlist, event.classEntity.name))
                // Like the other finished actions below, this leaves the screen if the back stack
                // can be popped and otherwise reloads the class.
                popOrRefresh()
            }

            event == ClassDetailEvent.Booking.ClassCancelled -> {
                showSnackbar(getString(R.string.booking_cancel_success))
                popOrRefresh()
            }

            event == ClassDetailEvent.Booking.WaitlistLeft -> {
                showSnackbar(getString(R.string.booking_you_have_left_waitlist))
                popOrRefresh()
            }

            event == ClassDetailEvent.Stream.Unavailable -> {
                this.showMessageDialog(getString(R.string.live_stream_too_early))
            }

            event is ClassDetailEvent.Stream.Open -> {
                openLivestream(event.uri)
            }

            event == ClassDetailEvent.Stream.Past -> {
                this.showMessageDialog(getString(R.string.live_stream_ended))
            }

            event is ClassDetailEvent.PickASpot.Open -> {
                navigateToPickASpot(event)
            }

            event is ClassDetailEvent.PickASpot.SpotNotAvailable -> {
                showSpotNotAvailable(event.open, event.classEntity, event.showAddToCalendar)
            }

            event is ClassDetailEvent.PickASpot.SpotChanged -> {
                showSpotChanged(event.spotId)
            }

            event is ClassDetailEvent.PickASpot.ClassFull -> {
                // The full-class dialog appears only when the event has a reservation id; with
                // null nothing is shown.
                event.reservationId?.let {
                    showFullClassDialog()
                }
            }

            event is ClassDetailEvent.PickASpot.OfferWaitlist -> {
                // Same rule as ClassFull: no reservation id, no waitlist offer.
                event.reservationId?.let {
                    showWaitlistDialog()
                }
            }

            else -> Logger.log("Nothing to do here.")
        }
    }

    /**
     * Profile completeness is checked first, so the billing dialog only shows for a complete
     * profile; with both in order nothing is shown.
     */
    private fun handleProfileResult(profileResult: ProfileCheckResult) {
        if (!profileResult.isProfileComplete) {
            showProfileRequiredDialog(profileResult.allowCreateSubscriberClientProfileResult)
        }
        else if (!profileResult.hasBillingInfo) {
            showMissingBillingInfoDialog()
        }
    }

    /**
     * Booking failure offers a reload on OK, cancellation failure only informs, and a refused
     * cancellation offers to call the given phone number.
     */
    private fun handleScheduleEvent(event: ScheduleEvent) {
        when (event) {
            ScheduleEvent.BookingFailed -> showAddToClassFailed()
            ScheduleEvent.CancellationFailed -> showCancelError()
            is ScheduleEvent.CancellationNotAllowed -> showCannotCancelDialog(event.phone)
        }
    }

    private fun handleBookableChanged(bookable: Boolean) {
        if (bookable) {
            // Reloads with the same navigation args as the first load in onViewCreated.
            classDetailViewModel.loadClass(
                args.classInstanceId,
                args.siteId,
                args.isEnrollment
            )
        }
    }

    /**
     * Does nothing when the fragment is detached; with a null listener the OK button only closes
     * the dialog.
     */
    private fun showMessageDialog(message: String, listener: DialogInterface.OnClickListener? = null) {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .show()
        }
    }

    private fun setToolbarTitle(title: String?) {
        binding?.toolbarBinding?.toolbar?.title = title
    }

    private fun navigateToAction() {
        val action = ClassDetailFragmentDirections.actionToUserSelectionFragment()
        // Opens the user selection screen on top of this one.
        findNavController().navigate(action)
    }

    /**
     * Try to pop backstack if it fails just refresh class
     */
    private fun popOrRefresh() {
        // popBackStack returns false when there is nothing to pop, for example when this screen is
        // the start destination; the class is then reloaded so the new state shows.
        if (!findNavController().popBackStack()) {
            refreshClass()
        }
    }

    private fun refreshClass() {
        classDetailViewModel.loadClass(
            args.classInstanceId,
            args.siteId,
            args.isEnrollment
        )
    }

    private fun registerFragmentResultListeners() {
        // Listens on the parent fragment manager, so the screen that sends the reservation result
        // must set it there under this exact key.
        parentFragmentManager.setFragmentResultListener(
            "reservation_result_request_key",
            this
        ) { _, bundle ->
            onReservationResult(bundle)
        }
    }

    private fun onReservationResult(bundle: Bundle) {
        // The pick-a-spot screen is popped before the result goes to the view model, so any dialog
        // or navigation the result triggers happens on this screen.
        findNavController().popBackStack()

        // Checking the result
        classDetailViewModel.handlePickASpotResult(PickASpotFragment.a(bundle))
    }

    // region Profile Complete Flow
    private fun showMissingBillingInfoDialog() {
        // Its buttons report under BILLING_INFO_REQUEST_KEY, which onBillingUpdateResult reads.
        DialogNavigator.navigateToInfoDialog(
            findNavController(),
            getString(R.string.profile_missing_billing_info_title),
            getString(R.string.profile_missing_billing_info),
            getString(R.string.profile_missing_billing_info_button),
            getString(R.string.not_now),
            BILLING_INFO_REQUEST_KEY
        )
    }

    /**
     * Shows the missing required fields dialog, or else sends the user to complete the profile
     *
     * @param allowCreateSubscriberClientProfileResult AllowCreateSubscriberClientProfileResult that
     * tells which of the two is shown and what the profile screen gets
     */
    private fun showProfileRequiredDialog(allowCreateSubscriberClientProfileResult: AllowCreateSubscriberClientProfileResult) {
        // When allowed, the user gets an info dialog whose positive button opens
        // EditProfileActivity through onProfileUpdateResult; otherwise the call-to-complete screen
        // shows the raw and display phone numbers for the BOOK action.
        if (allowCreateSubscriberClientProfileResult.allowCreateSubscriberClientProfile) {
            DialogNavigator.navigateToInfoDialog(
                findNavController(),
                getString(R.string.profile_missing_required_fields_title),
                getString(R.string.profile_missing_required_fields),
                getString(R.string.profile_missing_required_fields_button),
                getString(R.string.not_now),
                PROFILE_INFO_REQUEST_KEY
            )
        }
        else {
            DialogNavigator.navigateToCallToCompleteProfile(
                findNavController(),
                allowCreateSubscriberClientProfileResult.rawPhoneNumber,
                allowCreateSubscriberClientProfileResult.displayPhoneNumber,
                CallToCompleteProfileFragment.Action.BOOK
            )
        }
    }

    private fun registerProfileResultListeners() {
        // Edit profile listener
        parentFragmentManager.setFragmentResultListener(
            PROFILE_INFO_REQUEST_KEY,
            this
        ) { _, bundle ->
            onProfileUpdateResult(bundle)
        }

        // Edit payment info listener
        parentFragmentManager.setFragmentResultListener(
            BILLING_INFO_REQUEST_KEY,
            this
        ) { _, bundle ->
            onBillingUpdateResult(bundle)
        }
    }

    private fun onProfileUpdateResult(bundle: Bundle) {
        // Checking the result; 3 is the positive action
        when (bundle.getInt(RESULT_KEY_ACTION_ID)) {
            // getInt returns 0 when the key is missing, so a missing id or any other button id
            // does nothing.
            3 -> {
                // Skipped when detached; the launcher result then calls continueBooking on
                // RESULT_OK.
                activity?.let {
                    val intent = Intent(it, EditProfileActivity::class.java)
                    editProfileLauncher.launch(intent)
                }
            }
        }
    }

    private fun onBillingUpdateResult(bundle: Bundle) {
        // Checking the result; 3 is the positive action
        when (bundle.getInt(RESULT_KEY_ACTION_ID)) {
            3 -> {
                val intent = AddPaymentCardActivity.newIntent(
                    requireContext(),
                    null,
                    true
                )

                // On RESULT_OK the launcher resumes the booking.
                addCardLauncher.launch(intent)
            }
        }
    }
    // endregion

    private fun openLivestream(livestreamUri: Uri) {
        context?.let {
            // Built without customTabsSession, unlike openFitmetrix, so it does not use the warmed
            // session; nothing opens when detached.
            val intent = CustomTabsIntent.Builder().branded(it).build()

            intent.launchUrl(it, livestreamUri)
        }
    }

    /**
     * The write and read calendar checks are joined with ||, so the flag passed on is true when
     * either check returns true.
     */
    internal fun checkCalendarPermissions() {
        (
            GateKeeper.m(
                this,
                Manifest.permission.WRITE_CALENDAR
            ) ||
                GateKeeper.m(
                    this,
                    Manifest.permission.READ_CALENDAR
                )
            ).let {
            classDetailViewModel.setPermissionDeniedPermanently(it)
        }
    }

    private fun onCalendarPermission() {
        // Requests only WRITE_CALENDAR, paired with a rationale string that has the app name put
        // into it.
        GateKeeper.requestPermission(
            this@ClassDetailFragment,
            TupleFactory.create(
                Manifest.permission.WRITE_CALENDAR,
                getString(R.string.permissions_request_calendar, getString(R.string.app_name))
            )
        )
    }

    private fun navigateToPickASpot(pickASpot: ClassDetailEvent.PickASpot.Open) {
        // The class configuration is converted with toAndroid before it goes into the navigation
        // args, along with the client id and class name.
        val action = ClassDetailFragmentDirections.actionToPickASpotFragment(
            pickASpot.classConfiguration.toAndroid(),
            pickASpot.clientId,
            pickASpot.className
        )
        findNavController().navigate(action)
    }

    private fun showSpotNotAvailable(
        pickASpot: ClassDetailEvent.PickASpot.Open,
        classEntity: ClassEntity,
        showCalendar: Boolean
    ) {
        context?.let {
            // The error is tracked before the dialog, whichever button the user then picks.
            PickASpotTracker.trackError(getString(R.string.spot_not_available))
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.something_went_wrong)
                .setMessage(R.string.spot_not_available)
                .setPositiveButton(R.string.try_again) { dialog, _ ->
                    dialog.dismiss()
                    // Try again reopens pick-a-spot with the same Open event.
                    navigateToPickASpot(pickASpot)
                }.setNegativeButton(R.string.dismiss) { dialog, _ ->
                    dialog.dismiss()
                    // Dismissing clears the showCalendar field for later confirmations and passes
                    // the event's own showCalendar value on to showBookingSuccess.
                    showAddToClassFailedSnackbarOrBooking(classEntity, showCalendar)
                }.show()
        }
    }

    private fun showSpotChanged(spotNumber: String) {
        // The spot number is put into the spot_changed string as given.
        showSnackbar(getString(R.string.spot_changed, spotNumber))
    }

    private fun showFullClassDialog() {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setMessage(R.string.spot_not_available_full_class_message)
                .setPositiveButton(R.string.view_schedule) { _, _ ->
                    popOrRefresh()
                }
                .setNegativeButton(R.string.dismiss, null)
                .setCancelable(false)
                .show()
        }
    }

    private fun showWaitlistDialog() {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setMessage(R.string.spot_not_available_waitlist_class_message)
                .setPositiveButton(R.string.action_waitlist_class) { _, _ ->
                    classDetailViewModel.continueBooking()
                }
                .setNegativeButton(R.string.dismiss, null)
                .setCancelable(false)
                .show()
        }
    }

    private fun showCannotCancelDialog(phoneNumber: String) {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setMessage(getString(R.string.cannot_cancel_message, phoneNumber))
                .setPositiveButton(R.string.call_menu_title) { _, _ ->
                    dialPhone(phoneNumber)
                }
                .setNegativeButton(R.string.dismiss, null)
                .show()
        }
    }

    private fun dialPhone(phoneNumber: String) {
        val intent = Intent().apply {
            // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
            action = Intent.ACTION_DIAL
            data = Uri.parse("tel: $phoneNumber")
        }
        startActivity(intent)
    }

    private fun openClassDetail(classEntity: ClassEntity) {
        findNavController().navigate(
            ClassDetailFragmentDirections.actionToScheduleClassSignupFragment(
                classEntity.toClassTypeObject(false)
            )
        )
    }

    private fun openFitmetrix(fitmetrixData: FitmetrixData) {
        context?.let {
            // The builder accepts a null session, so links open even if the service has not
            // connected yet.
            val intent = CustomTabsIntent.Builder(customTabsSession).branded(it).build()
            intent.launchUrl(it, fitmetrixData.webUri)
        }
    }

    internal fun showCalendarPicker(calendars: List<UserCalendarEntity>) {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setSingleChoiceItems(calendars.map { it.name }
                    .toTypedArray(), -1) { dialog, which ->
                    addClassToCalendar(calendars[which].id)
                    // Closed after the add call, which reports its own outcome through a snackbar.
                    dialog.dismiss()
                }
                .show()
        }
    }

    internal fun addClassToCalendar(calendarId: Long) {
        // The callback picks the message: Result2.Success shows calendar_added_success, any other
        // result shows calendar_not_available.
        classDetailViewModel.classHeaderViewModel.addToCalendar(calendarId) {
            val messageId = if (it is Result2.Success) {
                R.string.calendar_added_success
            }
            else {
                R.string.calendar_not_available
            }

            showSnackbar(getString(messageId))
        }
    }

    /**
     * The showCalendar parameter shadows the field of the same name; this method reads only the
     * parameter, so the field has no effect here.
     */
    private fun showBookingSuccess(classEntity: ClassEntity, showCalendar: Boolean) {
        if (showCalendar) {
            // True shows the confirmation dialog with the converted entity on the activity's
            // fragment manager; false shows a snackbar with the class name.
            showDialogFragment(
                BookingConfirmedDialog.newInstance(classEntity.toEntity()),
                "success dialog tag"
            )
        }
        else {
            showSnackbar(getString(R.string.booking_success, classEntity.name))
        }
    }

    private fun showAddToClassFailedSnackbarOrBooking(classEntity: ClassEntity, showCalendar: Boolean) {
        // Only assignment to the field; nothing in this class sets it back to true, so it stays
        // false for this fragment instance.
        this.showCalendar = false
        showBookingSuccess(classEntity, showCalendar)
    }

    private fun showDialogFragment(
        dialogFragment: DialogFragment,
        tag: String,
    ) {
        // Uses the activity's fragment manager, not the child manager, and does nothing when
        // detached.
        activity?.supportFragmentManager?.let {
            dialogFragment.show(it, tag)
        }
    }

    internal fun showSnackbar(message: String) {
        binding?.run {
            // Anchored to snackbarAnchor so the snackbar is placed relative to that view; does
            // nothing once the binding is gone.
            Snackbar.make(container, message, Snackbar.LENGTH_SHORT)
                .setAnchorView(snackbarAnchor)
                .show()
        }
    }

    private fun showLeaveWaitlistDialog() {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setMessage(R.string.leave_waitlist_message)
                .setPositiveButton(R.string.leave_waitlist) { _, _ ->
                    classDetailViewModel.leaveWaitlist()
                }
                .setNegativeButton(R.string.dismiss, null)
                .show()
        }
    }

    private fun showLateCancelDialog() {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setMessage(R.string.class_late_cancel_message)
                .setPositiveButton(R.string.late_cancel_booking) { _, _ ->
                    classDetailViewModel.cancelClass(true)
                }
                .setNegativeButton(R.string.dismiss, null)
                .show()
        }
    }

    private fun showAddToClassFailed() {
        // OK reloads the class so the screen matches the server after the failed booking.
        showMessageDialog(getString(R.string.add_client_to_class_failed)) { _, _ -> refreshClass() }
    }

    private fun showAddToClassFailedSnackbar() {
        showMessageDialog(getString(R.string.add_client_to_class_failed))
    }

    private fun showCancelConfirmation() {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setMessage(R.string.cancel_class_confirmation_message)
                .setPositiveButton(R.string.cancel_booking) { _, _ ->
                    classDetailViewModel.cancelClass(false)
                }
                .setNegativeButton(R.string.dismiss, null)
                .show()
        }
    }

    private fun showCancelError() {
        showMessageDialog(getString(R.string.cancel_error_message))
    }

    private fun shareClass() {
        val context = requireContext()
        // requireContext throws when the fragment is detached; the share data comes from the view
        // model at the moment of the tap.
        startActivity(classShareViewIntent(context, classDetailViewModel.getShareData()))
    }

    private fun startBuy(classEntity: ClassEntity) {
        val intent = Intent(requireContext(), BuyActivity::class.java).apply {
            val buyClassActivityBundle = Bundle().apply {
                // The class goes in as a Serializable under this key; BuyActivity's 555 result
                // then resumes the booking through bookingLauncher.
                putSerializable(
                    "posServicesFragment_ARG_CLASS",
                    classEntity.toClassTypeObject(args.isEnrollment)
                )
            }

            putExtras(buyClassActivityBundle)
        }
        bookingLauncher.launch(intent)
    }

    private fun showSignIn() {
        val intent =
            Intent(context, AuthenticationActivity::class.java).apply {
                // This local args shadows the fragment's navigation args inside apply and only
                // selects LOGIN mode.
                val args =
                    AuthenticationArgs(AuthenticationActivity.StartMode.LOGIN)
                putExtras(args.toBundle())
            }

        signInLauncher.launch(intent)
    }

    private fun showError(error: Throwable) {
        // Any dialog already shown under the error tag blocks a second one, so errors arriving
        // quickly do not stack dialogs.
        val fragment = activity?.supportFragmentManager?.findFragmentByTag("error dialog tag")

        if (fragment as DialogFragment? == null) {
            when (error) {
                is NoNetworkException -> showError(NetworkErrorDialog())
                is VolleyError -> showError(NetworkErrorDialog())
                is ApplicationException -> showMessageDialog(error.message ?: "")
                else -> showError(GenericErrorDialog())
            }
        }
    }

    private fun showError(dialogFragment: DialogFragment) {
        // Uses the same tag that showError(Throwable) checks, which is what keeps the error
        // dialogs from stacking.
        showDialogFragment(dialogFragment, "error dialog tag")
    }

    private fun observeStaffAssignment() {
        // Reads the status value at the time of the warning emission, not a live observation;
        // Named and Substitute both open the staff screen with the staff id and the site id as a
        // string.
        when (val staffAssignment = classDetailViewModel.bookingStatusViewModel.status.value) {
            is StaffAssignment.Named -> {
                val action =
                    ClassDetailFragmentDirections.actionToStaffActivity(
                        staffAssignment.staff.id,
                        args.siteId.toString()
                    )
                findNavController().navigate(action)
            }

            is StaffAssignment.Substitute -> {
                val action =
                    ClassDetailFragmentDirections.actionToStaffActivity(
                        staffAssignment.staff.id,
                        args.siteId.toString()
                    )
                findNavController().navigate(action)
            }

            is StaffAssignment.PlaceholderAssignment, null -> Unit
        }
    }

}
