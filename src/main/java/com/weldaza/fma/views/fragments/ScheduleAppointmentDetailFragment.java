/*
 * Shows one appointment's details and lets the user choose a start time and notes, then runs
 * whatever primary action the view model exposes: logging in, booking or cancelling. LiveData from
 * the fragment-scoped view model drives the header, the row list, the action button and the
 * progress dialog. Button clicks go back to the view model, whose emitted PrimaryAction is routed
 * to the ContentFormat presenter, and the presenter reports back through the Callback methods at
 * the bottom. The presenter is built in onCreate, subscribed and given this fragment as callback
 * in onResume, and unsubscribed in onPause. Login, profile editing, payment card entry and
 * purchases run through activity result launchers or fragment result listeners, and most of them
 * lead back to primaryAction or to the auto signup flag.
 */
package com.weldaza.fma.views.fragments;

import checkout.ContentFormat;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.core.functional.Result2;
import com.weldaza.fma.exception.ApplicationException;
import com.weldaza.fma.feature.authentication.AuthenticationActivity;
import com.weldaza.fma.feature.authentication.AuthenticationArgs;
import com.weldaza.fma.feature.authentication.domain.IdentityUserId;
import com.weldaza.fma.feature.book.presentation.viewmodel.AppointmentDetailViewModel;
import com.weldaza.fma.feature.common.navigation.ToolbarKt;
import com.weldaza.fma.feature.familyaccounts.presentation.UserSelectionActivity;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId;
import com.weldaza.fma.feature.navigation.DialogNavigator;
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment;
import com.weldaza.fma.feature.profile.EditProfileActivity;
import com.weldaza.fma.model.Appointment;
import com.weldaza.fma.model.ScheduleItem;
import com.weldaza.fma.model.Time;
import com.weldaza.fma.model.Visit;
import com.weldaza.fma.util.AlarmScheduler;
import com.weldaza.fma.util.CalendarUtils;
import com.weldaza.fma.util.CheckoutSuccessDialog;
import com.weldaza.fma.util.DialogButtonFactory;
import com.weldaza.fma.util.NavigationActivityHelper;
import com.weldaza.fma.util.PermissionChecks;
import com.weldaza.fma.util.ViewTintStyler;
import com.weldaza.fma.views.AddPaymentCardActivity;
import com.weldaza.fma.views.fragments.dialogs.EditTextFragmentDialog;
import com.weldaza.fma.views.fragments.dialogs.StringPickerDialogFragment;
import com.weldaza.reformfittrainingclub.R;
import com.mindbodyonline.domain.VisitCancelStatus;

import app.appointment.AppointmentHeaderEntity;
import app.databinding.AppointmentDetailBinding;
import app.ui.adapters.ReservationAdapter;
import app.location.CredentialsManager;
import app.util.ShareIntentsKt;

import analytics2.Analytics;

import logging.Logger;

import appointment.ActionLabel;
import appointment.AppointmentData;
import appointment.PrimaryAction;
import appointment.StartTimeResult;

import navigation.extensions.NavControllerKt;

import profile.AllowCreateSubscriberClientProfileResult;

import dateformat.DateFormats;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Lazy;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.FragmentStateVMKt;
import org.koin.java.KoinJavaComponent;

import viewholders.AppointmentHeaderView;

import kotlin.jvm.JvmClassMappingKt;

public class ScheduleAppointmentDetailFragment extends FMAFragment implements 
        AdapterView.OnItemClickListener, ContentFormat.Callback, Toolbar.OnMenuItemClickListener {
    /**
     * Request code for the calendar permission request. onRequestPermissionsResult acts only on
     * this code and passes every other code to the superclass.
     */
    private static final int sf_CALENDAR_PERMISSIONS_REQUEST = 0x111;

    /**
     * Rebuilt by showStartTimePicker each time the schedule detail emits, but not shown there. It
     * stays null until the first emission, so until then createDialog(1) returns null and tapping
     * the start time row shows nothing.
     */
    private StringPickerDialogFragment startTimePicker;

    /**
     * Created on the first tap of the notes row and then reused; createDialog refreshes its text
     * from the view model on every tap.
     */
    private EditTextFragmentDialog notesDialog;

    /**
     * Owned by the hosting activity (the owner comes from requireActivity), whereas the
     * appointment view model below is owned by this fragment. Both are state view models that
     * receive the fragment's arguments as their state source.
     */
    private final Lazy<UserViewModel> userViewModel = FragmentStateVMKt.stateViewModel(this, null, JvmClassMappingKt.getKotlinClass(UserViewModel.class),
            this::getArguments, () -> ViewModelOwner.Companion.from(requireActivity()), null);
    private final Lazy<AppointmentDetailViewModel> appointmentDetailViewModel =
            FragmentStateVMKt.stateViewModel(this, null, JvmClassMappingKt.getKotlinClass(AppointmentDetailViewModel.class),
                    this::getArguments, () -> ViewModelOwner.Companion.from(this, this), null);

    /**
     * The same formatter renders both the picker entries and the currently selected start time, so
     * the preselected value has the same text form as the entries.
     */
    private final DateTimeFormatter dateTimeFormatter = DateFormats.getTimeFormatter();

    /**
     * Every launcher is registered as a field initializer because registerForActivityResult has to
     * be called before the fragment reaches the created state. Calling it later, for example in a
     * click handler, throws.
     */
    private final ActivityResultLauncher<Intent> editProfileLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onEditProfileResult);

    private final EditTextFragmentDialog.OnTextChangedListener noteListener = this::onNoteChanged;

    /**
     * The picker reports only a position. That position indexes the string list built in
     * showStartTimePicker, which keeps the order of result.getStartTimes(), and the view model
     * turns the index back into a start time.
     */
    private final StringPickerDialogFragment.OnValueSelectedListener timePickerListener =
            new StringPickerDialogFragment.OnValueSelectedListener() {
        @Override
        public void onValueSelected(NumberPicker picker, String value, int idx) {
            getViewModel().setSelectedStartIndex(idx);
        }
    };

    /**
     * A successful login re-runs primaryAction through onAuthResult. A cancelled login does
     * nothing.
     */
    private final ActivityResultLauncher<Intent> authLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onAuthResult);

    // Launch POS services activity.
    private final ActivityResultLauncher<Intent> servicesLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::onServicesPurchased);

    // Launch add payment card activity.
    private final ActivityResultLauncher<Intent> paymentCardLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    this::onPaymentCardResult);

    /**
     * Header view holder created in onViewCreated. bindDetails writes into it, which is why the
     * header observer is registered only after it is assigned.
     */
    private AppointmentHeaderView appointmentDetailBinding;
    /**
     * Created once in onCreate. Booking, cancelling and loading times all go through it, and it
     * answers through the ContentFormat.Callback methods this fragment implements.
     */
    private ContentFormat presenter;
    /**
     * Created on the first emission of reservation items. Because it is a field, it outlives view
     * recreation and is re-attached to the new ListView in setTimeSlots.
     */
    private ReservationAdapter timeSlotAdapter;
    /**
     * Assigned in onViewCreated. onBookSuccess and onCancelSuccess read it to decide whether to
     * schedule or cancel review reminders.
     */
    private CredentialsManager appSettingsProvider;
    /**
     * Becomes true in onBookSuccess and is passed to the share intent, so sharing after a
     * successful booking can differ from sharing before one.
     */
    private Boolean bookingCompleted = false;

    public ScheduleAppointmentDetailFragment() {
        // The layout resource passed here is inflated by the base fragment; onViewCreated then
        // binds to that view.
        super(R.layout.fragment_appointment_detail);
    }

    // Register to listen for results from the update profile and update billing info dialogs.
    private void registerResultListeners() {
        // These request keys match the keys passed to DialogNavigator.navigateToInfoDialog in
        // onProfileRequirementsMissing and onBillingInfoMissing. Because this fragment is the
        // lifecycle owner, results are delivered to it only while it is at least started.
        getParentFragmentManager().setFragmentResultListener("book.info.dialog.update.profile", this, this::onProfileUpdateResult);
        getParentFragmentManager().setFragmentResultListener("book.info.dialog.update.billing.info", this, this::onBillingUpdateResult);
    }

    /**
     * Only RESULT_OK turns auto signup on; a cancelled edit leaves the flag as it was. The flag is
     * read by handleResult and onPaymentRequired, and onResume calls startAutoSignupIfEnabled.
     */
    private void onEditProfileResult(ActivityResult result) {
        if(result.getResultCode() == Activity.RESULT_OK) {
            getViewModel().setAutoSignup(true);
        }
    }

    /**
     * Unlike the profile result, this one writes the flag on every outcome: a cancelled card entry
     * switches auto signup off.
     */
    private void onPaymentCardResult(ActivityResult result) {
        getViewModel().setAutoSignup(result.getResultCode() == Activity.RESULT_OK);
    }

    private void onServicesPurchased(ActivityResult result) {
        // The success dialog appears only for result code 555. Any other code, including a
        // cancelled purchase, shows nothing.
        if (result.getResultCode() == 555) {
            // Get the name of the item purchased and the user name
            String itemPurchased = null;
            String userFirstName = null;
            if (result.getData() != null) {
                itemPurchased = result.getData().getStringExtra("ShoppingCart.ARG_PRODUCT_NAME");
            }
            if (result.getData() != null) {
                userFirstName = result.getData().getStringExtra("ShoppingCart.ARG_USER_FIRST_NAME");
            }
            // The same tag is passed to newInstance and to show. Dismissing the dialog calls
            // refreshAppointment, so the primary action is evaluated again after the purchase.
            CheckoutSuccessDialog.newInstance(requireContext(), getChildFragmentManager(),
                    "ScheduleEnrollmentDetail.CHECKOUT_SUCCESS_TAG",
                    dialog -> { onSuccessDialogDismissed(dialog); }, itemPurchased, userFirstName).
                    show(getChildFragmentManager(), "ScheduleEnrollmentDetail.CHECKOUT_SUCCESS_TAG");
        }

    }

    /**
     * Handles the billing info dialog result; the edit action opens the payment card screen.
     *
     * @param resultKey The request key
     * @param bundle The result
     */
    private void onBillingUpdateResult(String resultKey, Bundle bundle) {
        // Bundle.getInt returns 0 when the key is absent, so a missing action is handled like any
        // other value but 3: nothing happens.
        int result = bundle.getInt("book.info.dialog.result.action");
        if (result == 3) {
            // Launch the payment card Activity to update the payment information
            Intent intent = AddPaymentCardActivity.newIntent(requireContext(), null, true);
            // The card screen's result comes back to onPaymentCardResult, which sets auto signup
            // from the result code.
            paymentCardLauncher.launch(intent);
        }
    }

    /**
     * Handles the update profile dialog result; the edit action opens the profile editor.
     *
     * @param resultKey The request key
     * @param bundle The result
     */
    private void onProfileUpdateResult(String resultKey, Bundle bundle) {
        int result = bundle.getInt("book.info.dialog.result.action");
        if (result == 3) {
            // Skips the launch when the fragment is no longer attached to an activity. When the
            // editor finishes, onEditProfileResult handles its result.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Intent editProfileIntent = new Intent(activity, EditProfileActivity.class);
                editProfileLauncher.launch(editProfileIntent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register to listen for response from profile update or billing update fragments
        registerResultListeners();

        // Keeps an existing presenter instead of replacing it. Its callback is set again on every
        // resume.
        if (presenter == null) {
            presenter = new ContentFormat(
                    this,
                    getFMAApplication().getCredentialsManager(),
                    this,
                    getViewModel());
        }
    }

    /**
     * Saves the text from the notes dialog into the view model as soon as the dialog reports it.
     */
    private void onNoteChanged(String note) {
        getViewModel().setNotes(note);
    }

    private void onAuthResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            // Only a successful login triggers the refresh.
            refreshAppointment();
        }
    }

    /**
     * Re-runs the view model's primary action. It is called after a successful login and after the
     * purchase success dialog is dismissed.
     */
    protected void refreshAppointment() {
        getViewModel().primaryAction();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This local binding is a different object from the field of the same name, which holds
        // the header view holder assigned further down.
        AppointmentDetailBinding appointmentDetailBinding = AppointmentDetailBinding.bind(view);
        // Without a lifecycle owner, the LiveData expressions inside the layout would not update
        // the views.
        appointmentDetailBinding.setLifecycleOwner(getViewLifecycleOwner());
        final AppointmentDetailViewModel viewModel = getViewModel();
        UserViewModel uvm = userViewModel.getValue();
        appointmentDetailBinding.setUserViewModel(uvm);
        appointmentDetailBinding.setViewModel(viewModel);

        // The ListView row positions follow this title array. createDialog opens the start time
        // picker for position 1 and the notes editor for position 3; every other row opens
        // nothing.
        viewModel.setItemTitles(getResources()
                .getStringArray(R.array.appointment_detail_items));

        // Observe actions.
        viewModel.getPrimaryAction().observe(getViewLifecycleOwner(), this::handleAction);
        // Passes the view model itself so that handleResult can check the auto signup flag at the
        // moment each result arrives.
        viewModel.getBookingResultLive().observe(getViewLifecycleOwner(), result -> handleResult(viewModel, result));
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), this::onProgressChanged);
        // Each schedule detail emission rebuilds the picker dialog but does not show it.
        viewModel.getScheduleDetail().observe(getViewLifecycleOwner(), this::showStartTimePicker);
        // The Boolean is not read by openUserSelection, so every emission opens the user selection
        // screen, whatever its value.
        uvm.getSwitchPromptLive().observe(getViewLifecycleOwner(), show -> openUserSelection(view, show));

        bindTimeList(appointmentDetailBinding);

        // A null label hides the button; any other label styles it and wires it to primaryAction.
        viewModel.getPrimaryActionLabel().observe(getViewLifecycleOwner(),
                state -> ScheduleAppointmentDetailFragment.bindActionButton(appointmentDetailBinding, viewModel, state));

        Toolbar toolbar = appointmentDetailBinding.toolbarLayout.toolbar;
        NavController navController = FragmentKt.findNavController(this);
        // The graph's start destination is treated as the top-level destination, so every other
        // destination shows an up arrow that navigates through the NavController.
        NavigationUI.setupWithNavController(toolbar, navController,
                new AppBarConfiguration.Builder(navController.getGraph()).build());

        // In modal mode the navigation icon becomes a close action that finishes the whole
        // activity instead of popping the back stack.
        if (getArguments() != null && getArguments().getBoolean("isModal", false)) {
            ToolbarKt.setCloseNavigation(toolbar, this::onModalCloseClicked);
        }

        // Created before the header observer is registered, because bindDetails needs it.
        this.appointmentDetailBinding = new AppointmentHeaderView(view);
        viewModel.getHeader().observe(getViewLifecycleOwner(), this::bindDetails);

        this.appSettingsProvider = getFMAApplication().getCredentialsManager();

        // Menu item clicks are routed to onMenuItemClick, which handles only the share item.
        toolbar.inflateMenu(R.menu.menu_appointment_detail);
        toolbar.setOnMenuItemClickListener(this);

    }

    private void openUserSelection(View view, Boolean show) {
        Intent intent = new Intent(view.getContext(), UserSelectionActivity.class);
        // Passes the title as a string resource id, not as resolved text.
        intent.putExtra("title_res_id",  R.string.who_are_you_booking_for);
        startActivity(intent);
    }

    /**
     * A static method, so the click listener it installs keeps only the view model and no
     * reference to the fragment.
     */
    private static void bindActionButton(
            AppointmentDetailBinding appointmentDetailBinding,
            AppointmentDetailViewModel viewModel,
            ActionLabel state) {

        final Button actionButton = appointmentDetailBinding.actionButton;
        // Clearing the listener together with hiding the button stops a hidden button from still
        // triggering the previous action.
        if (state == null) {
            actionButton.setVisibility(View.GONE);
            actionButton.setOnClickListener(null);
        } else {
            actionButton.setText(state.getText());

            final Context context = actionButton.getContext();
            // state.getColor() is a color resource id, and ContextCompat resolves it to a color
            // value for the tint.
            final int color = ContextCompat.getColor(context, state.getColor());
            ViewTintStyler.INSTANCE.applyTint(actionButton, color);

            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(v -> onActionClicked(viewModel, v));
        }
    }

    /**
     * The click does not choose an action itself. The view model emits a PrimaryAction, and
     * handleAction then routes it.
     */
    private static void onActionClicked(AppointmentDetailViewModel viewModel, View ignoredView) {
        viewModel.primaryAction();
    }

    /**
     * Does nothing if the fragment has already been detached.
     */
    private void onModalCloseClicked(View ignored) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private void bindDetails(AppointmentHeaderEntity appointmentHeaderEntity) {
        appointmentDetailBinding.bind(
                appointmentHeaderEntity.getScheduleItem(),
                appointmentHeaderEntity.getSessionLength(),
                appointmentHeaderEntity.getGymSettings());
    }

    /**
     * Only three subtypes are handled. Any other action, including null, is only logged as a
     * warning.
     */
    private void handleAction(PrimaryAction action) {
        if (action instanceof PrimaryAction.Unauthenticated) {
            launchLogin();
        } else if (action instanceof PrimaryAction.Bookable) {
            bookAppointment((PrimaryAction.Bookable) action);
        } else if (action instanceof PrimaryAction.Cancellable) {
            confirmCancel((PrimaryAction.Cancellable) action);
        } else {
            Logger.tag("AppointmentDetails")
                    .warn("Unhandled appointment action: %s", action);
        }
    }

    /**
     * While auto signup is on, booking results are ignored here. Any result that is not a Success
     * is cast to Failure, and its error dialog navigates back when a button is clicked.
     */
    private void handleResult(AppointmentDetailViewModel viewModel,
                              Result2 result) {
        if (!viewModel.getAutoSignup()) {
            if (result instanceof Result2.Success) {
                handleCheckoutResult((AppointmentData) ((Result2.Success) result).getValue());
            } else {
                getDialogHelper().showErrorDialog(
                        ((Result2.Failure) result).getError(),
                        this::navigateBackOnClick);
            }
        }
    }

    /**
     * Only a ScheduleItemEntry loads start times. Loading is switched on first, and onTimesLoaded
     * or onLoadError switches it off again.
     */
    private void handleCheckoutResult(AppointmentData appointmentData) {
        if (appointmentData instanceof AppointmentData.ScheduleItemEntry) {
            getViewModel().setLoading(true);
            presenter.loadTimes(appointmentData.getScheduleItem());
        }
    }

    private void onSuccessDialogDismissed(DialogInterface dialog) {
        // Refresh the appointment after a successful purchase.
        refreshAppointment();
    }

    /**
     * This is the share button listener of the booking success dialog.
     */
    private void onSuccessShareClicked(DialogInterface dialog) {
        shareSchedule();
    }

    /**
     * The pair's first value says whether progress is visible, and the second is the message
     * resource id to show with it.
     */
    private void onProgressChanged(kotlin.Pair<Boolean, Integer> progress) {
        if (progress.getFirst()) {
            getDialogHelper().showProgress(progress.getSecond());
        } else {
            getDialogHelper().hideProgress();
        }
    }

    private void bookAppointment(PrimaryAction.Bookable action) {
        // The progress dialog goes up before the request starts. onBookSuccess, onPaymentRequired,
        // onEnrollmentError and the other callbacks clear loading again.
        getViewModel().setLoadingState(true, R.string.progress_dialog_processing_message);

        // The "started" label is paired later with either "completed" in onBookSuccess or "failed"
        // in onEnrollmentError.
        trackBooking("started");

        presenter.book(
                action.getScheduleItem(),
                action.getStartTime(),
                action.getNotes());
    }

    private void confirmCancel(final PrimaryAction.Cancellable action) {
        final String dialogTitle = Application.getInstance().getString(R.string.dialog_attention_title);
        // A late cancel uses the late cancel warning text; both messages are formatted with the
        // session type name.
        final boolean afterCutoffTime = action.isLateCancel();
        final String dialogMessage =
                getString(afterCutoffTime ? R.string.appointment_late_cancel_warning_msg :
                        R.string.appointment_cancel_confirmation_message, getViewModel().getSessionTypeName());

        // The lambda captures the late flag, so the tracking and the cancel call use the same
        // value the message was chosen from.
        getDialogHelper().showConfirmationDialog(dialogTitle, dialogMessage, (dialog, which) -> {
            confirmCancelAction(afterCutoffTime, action, dialog, which);
        });
    }

    private void confirmCancelAction(boolean afterCutoffTime, PrimaryAction.Cancellable action, DialogInterface ignoredDialog, int which) {
        // Only the positive button continues; any other button simply closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            getViewModel().setLoadingState(true, R.string.progress_dialog_processing_message);
            trackCancellation(afterCutoffTime, "started");

            // The late flag goes to the presenter together with the visit. The outcome returns
            // through onCancelSuccess, onCancelError or onCancelConfirmationRequired.
            presenter.cancel(action.getVisit(), afterCutoffTime);
        }
    }

    private void trackBooking(final String label) {
        Analytics.INSTANCE.logEvent(
                "Book Appointment",
                "schedule",
                "appointment-booking",
                "add",
                label);
    }

    /**
     * The fourth argument records whether the cancel came after the cutoff ("late-cancel") or
     * before it ("early-cancel").
     */
    private void trackCancellation(boolean afterCutoffTime, final String label) {
        Analytics.INSTANCE.logEvent(
                "Cancel Appointment",
                "schedule",
                "appointment-booking",
                afterCutoffTime ? "late-cancel" : "early-cancel",
                label);
    }

    private void bindTimeList(AppointmentDetailBinding appointmentDetailBinding) {
        // Row taps are handled by onItemClick, which maps the row position to a dialog.
        final ListView timeSlotEntries = appointmentDetailBinding.detailList;
        timeSlotEntries.setOnItemClickListener(this);

        getViewModel().getReservationItems().observe(
                getViewLifecycleOwner(),
                timeSlots -> setTimeSlots(timeSlotEntries, timeSlots));
    }


    /**
     * Builds the start time picker from the picker list data passed.
     */
    private void showStartTimePicker(StartTimeResult result) {
        // Example: three start times at 9:00, 9:30 and 10:00 give three formatted strings in the
        // same order, so picker index 2 maps back to 10:00.
        List<String> startTimes = new ArrayList<>();

        for (LocalDateTime startDateTime : result.getStartTimes()) {
            startTimes.add(dateTimeFormatter.format(startDateTime));
        }

        // The current start time is formatted with the same formatter to mark the preselected
        // entry.
        startTimePicker = StringPickerDialogFragment.newInstance(
                R.string.appointment_start_time_selector_title,
                startTimes,
                dateTimeFormatter.format(result.getStartTime()),
                timePickerListener);
    }

    /**
     * Sets the time slots for the listview once the time slots have been populated into the viewmodel.
     *
     * @param timeSlotEntries The list view for time slots.
     * @param timeSlots       The data.
     */
    private void setTimeSlots(ListView timeSlotEntries, List timeSlots) {
        // Create the adapter on first use, afterwards replace its contents.
        if (timeSlotAdapter == null) {
            // The first list is handed straight to the adapter's constructor.
            timeSlotAdapter = new ReservationAdapter(getActivity(), timeSlots);
            timeSlotEntries.setAdapter(timeSlotAdapter);
        } else {
            timeSlotAdapter.clear();
            timeSlotAdapter.addAll(timeSlots);
            timeSlotAdapter.notifyDataSetChanged();
            // After the view is recreated, the new ListView has no adapter but the field still
            // holds the old one, so the adapter is attached again.
            if (timeSlotEntries.getAdapter() != timeSlotAdapter) {
                timeSlotEntries.setAdapter(timeSlotAdapter);
            }
        }
    }

    private DialogFragment createDialog(int index) {
        AppointmentDetailViewModel viewModel = getViewModel();

        DialogFragment dialog;

        switch (index) {
            case 1:
                // Returns null until showStartTimePicker has run at least once.
                dialog = startTimePicker;
                break;
            case 3:
                // Reads the current text on each tap so the dialog always opens with the latest
                // notes.
                String notes = viewModel.getUserText();
                if ( notesDialog == null) {
                    notesDialog = EditTextFragmentDialog.newInstance(R.string.appointment_notes, notes, noteListener);
                }
                notesDialog.setText(notes);
                dialog = notesDialog;
                break;
            default:
                dialog = null;
        }

        return dialog;
    }

    /**
     * The view model is resolved on first access and the same instance is returned afterwards.
     */
    private AppointmentDetailViewModel getViewModel() {
        return appointmentDetailViewModel.getValue();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the row position straight to createDialog as its index.
        DialogFragment dialog = createDialog(position);
        // Shows nothing when there is no dialog for the row or when the fragment is detached.
        if (dialog != null && getActivity() != null) {
            DialogButtonFactory.showDialog(getActivity(), dialog);
        }
    }

    /**
     * Based on our permission granting, this method is called with the results for the permissions
     * request.
     *
     * @param requestCode  - The original code that was requested.
     * @param permissions  - the permission either granted or denied from the user.
     * @param grantResults - the results array of the permissions requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // A request that is interrupted can return an empty result array, which the length
            // check covers. Only the first permission's result is checked.
            case sf_CALENDAR_PERMISSIONS_REQUEST: {
                // If request is granted, retrieve the saved appointment.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Bundle args = getArguments();
                    if(args != null) {
                        // Reads the appointment that addToCalendar stored in the arguments before
                        // it asked for the permission.
                        Appointment appointment = (Appointment)args.getSerializable("CalendarHelper.SAVED_PERMISSION_OBJECT");
                        addToCalendar(appointment);
                    }
                }
                break;
            }

            default: {
                // Every other request code goes to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Handles the booking success dialog buttons: the reminder button adds the appointment to the
     * calendar, the close button navigates back.
     *
     * @param appointment     - the booked appointment.
     * @param dialogInterface - the dialog.
     * @param which           - the button that was clicked.
     */
    private void onPaymentChoice(Appointment appointment, DialogInterface dialogInterface, int which) {
        // The positive button adds the appointment to the calendar and the neutral button leaves
        // the screen. Every other button value does nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                addToCalendar(appointment);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                NavControllerKt.popBackStackOrFinish(FragmentKt.findNavController(this), getActivity());
        }
    }

    /**
     * This is called to add the appointment to the users personal calendar.  We check for
     * permissions first and then add it to the calendar.
     *
     * @param appointment - the appointment the user selected, will be added to calendar.
     */
    private void addToCalendar(Appointment appointment) {
        // Starts as true, so when no activity is attached the permission check is skipped and the
        // code goes straight to adding the event.
        boolean hasPermissions = true;
        FragmentActivity activity = getActivity();

        if (activity != null) {
            if (!PermissionChecks.Companion.hasCalendarPermission(activity)) {
                hasPermissions = false;
            }
        }
        // if we have no permissions, we request from the user.
        if (!hasPermissions) {
            // Creates and sets an arguments bundle if there is none, so the appointment can be
            // kept until the permission result arrives.
            Bundle args = getArguments();
            if (args == null) {
                args = new Bundle();
                setArguments(args);
            }

            // Saved under the same key that onRequestPermissionsResult reads back.
            args.putSerializable("CalendarHelper.SAVED_PERMISSION_OBJECT", appointment);
            // Check for permissions rationale.
            if (shouldShowRequestPermissionRationale(PermissionChecks.Companion.getCalendarPermission())) {
                // Provide additional rationale of why you need to grant permissions.
                String dialogTitle = getString(R.string.permissions_request_title);
                // The calendar rationale text takes the app name as its format argument.
                String dialogMessage = getString(R.string.permissions_request_calendar, getString(R.string.app_name));

                getDialogHelper().showIconDialog(
                        dialogTitle,
                        dialogMessage,
                        R.drawable.ic_calendar,
                        R.color.primaryAction,
                        (dialog) -> {
                            requestCalendarPermission(dialog);
                        });
            } else {
                // Request permissions.
                requestPermissions(PermissionChecks.Companion.getCalendarPermissions(), sf_CALENDAR_PERMISSIONS_REQUEST);
            }
        } else {
            // Add the event to the calendar, we have permissions.
            CalendarUtils.Event event = new CalendarUtils.Event();
            event.setTitle(getViewModel().getSessionTypeName());


            // Always joins the two address parts with a comma and a space; for example "Main St"
            // and "Suite 2" become "Main St, Suite 2".
            String eventLocation = String.format(
                    "%s, %s",
                    appointment.getLocation().getAddress(),
                    appointment.getLocation().getAddress2());
            event.setLocation(eventLocation);
            // The Date values are passed on as milliseconds since the epoch.
            event.setStartDate(appointment.getStartDateTime().getTime());
            event.setEndDate(appointment.getEndDateTime().getTime());

            List<CalendarUtils.Event> events = new ArrayList<>();
            events.add(event);

            // If the user declines adding the event, the screen navigates back.
            CalendarUtils.addEvents(events, this::navigateBackOnCalendarDecline, getActivity());
        }
    }

    /**
     * The dialog argument is not used; it only fits the dialog listener's signature.
     */
    private void requestCalendarPermission(DialogInterface dialog) {
        requestPermissions(PermissionChecks.Companion.getCalendarPermissions(), sf_CALENDAR_PERMISSIONS_REQUEST);
    }

    /**
     * All four navigate-back methods have the same body: they pop the navigation back stack or
     * finish the activity, and each has the signature its dialog listener needs.
     */
    private void navigateBackOnClick(DialogInterface dialogInterface, int which) {
        NavControllerKt.popBackStackOrFinish(FragmentKt.findNavController(this), getActivity());
    }

    private void navigateBackOnCancelSuccess(DialogInterface dialogInterface, int i) {
        NavControllerKt.popBackStackOrFinish(FragmentKt.findNavController(this), getActivity());
    }

    private void navigateBackOnSuccess(DialogInterface dialogInterface, int i) {
        NavControllerKt.popBackStackOrFinish(FragmentKt.findNavController(this), getActivity());
    }

    private void navigateBackOnCalendarDecline(DialogInterface dialogInterface, int i) {
        NavControllerKt.popBackStackOrFinish(FragmentKt.findNavController(this), getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscribes again on every resume and points the callback back at this fragment; onPause
        // unsubscribes.
        presenter.subscribe();
        presenter.setCallback(this);
        // Auto signup starts only while the presenter is idle, so coming back to the screen does
        // not start a second request while one is still running.
        if (!presenter.isBusy()) {
            getViewModel().startAutoSignupIfEnabled();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribes only when a presenter exists.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds nothing to the saved state beyond what the superclass saves.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCancelError(Exception e) {
        AppointmentDetailViewModel viewModel = getViewModel();
        // Whether the failed cancel counts as late is taken from the view model's cancel status.
        trackCancellation(
                viewModel.getCancelStatus() == VisitCancelStatus.CANCELLABLE_LATE,
                "failed");
        viewModel.setLoading(false);
        getDialogHelper().showError(e);
    }

    @Override
    public void onTimesLoaded(List<Time> list) {
        AppointmentDetailViewModel viewModel = getViewModel();
        // Stores the loaded start times in the view model and then clears loading.
        viewModel.setStartTimes(list);
        viewModel.setLoading(false);
    }

    @Override
    public void onPaymentRequired(final Appointment appointment) {
        AppointmentDetailViewModel viewModel = getViewModel();
        viewModel.setLoading(false);

        // Verify the pos services option is enabled.
        final GymSettings gymSettings;

        // A missing gym leaves the settings null, and the buy services option then counts as
        // disabled.
        if (CredentialsManager.getInstance(Application.getInstance()).getGym() != null) {
            gymSettings = CredentialsManager.getInstance(Application.getInstance())
                    .getGym()
                    .getSettings();
        } else {
            gymSettings = null;
        }

        boolean enableBuyServicesTab =
                (gymSettings != null) && gymSettings.getEnableBuyServicesTab();

        // The buy flow opens only when the gym enables it and auto signup is off. Otherwise an
        // error dialog names the session type that needs payment.
        if (enableBuyServicesTab && !viewModel.getAutoSignup()) {
            Bundle args = new Bundle();
            // Add the Appointment parcelable to the extras of the intent to be retrieved in POS fragment
            args.putSerializable("posServicesFragment_ARG_APPOINTMENT", appointment);

            Intent i = NavigationActivityHelper.INSTANCE.createBuyIntent(getContext(), args);
            servicesLauncher.launch(i);
        } else {
            String msg = Application.getInstance().getString(R.string.appointment_no_payment,
                    appointment.getSessionType().getName());
            getDialogHelper().showError(new ApplicationException(msg));
        }
    }

    @Override
    public void onBookSuccess(Appointment appointment) {
        bookingCompleted = true; //Keep track of a successful booking for share option.
        AppointmentDetailViewModel viewModel = getViewModel();
        // With no selected user name (null), the generic success message is used; otherwise the
        // message names that user.
        String userFullName = userViewModel.getValue().getSelectedUserFirstName().getValue();
        trackBooking("completed");
        viewModel.setLoading(false);

        String successDialogMessage = (userFullName == null) ?
                getString(R.string.appointment_book_success, viewModel.getSessionTypeName()) :
                getString(R.string.appointment_for_user_book_success, userFullName, viewModel.getSessionTypeName());

        String reminderButton = getString(R.string.booking_add_reminder);

        // Buttons in order: close, add reminder, and no third button.
        DialogButtonFactory.Buttons dialogButtons = DialogButtonFactory.Companion.createButtons(
                getString(R.string.close),
                reminderButton,
                null);

        String successDialogTitle = getString(R.string.dialog_success_title);
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            onPaymentChoice(appointment, dialog, which);
        };
        DialogButtonFactory.DialogListener rightBtnListener = this::onSuccessShareClicked;

        // Review reminders are scheduled only when reminders are enabled. The reminder time is the
        // appointment's end time in milliseconds.
        if (appSettingsProvider.areRemindersEnabled()) {
            String locationName = getFMAApplication().getGym() != null ?
                    getFMAApplication().getGym().getName() : getString(R.string.app_name);
            // The long id is narrowed to int, which keeps only its low 32 bits; the gym id below
            // is narrowed the same way.
            int id = (int) appointment.getId();
            IdentityUserId identityId = userViewModel.getValue().getSelectedUserId();

            AlarmScheduler.scheduleAppointmentReview(
                    getContext(),
                    id,
                    (int) KoinJavaComponent.<GetSelectedGymId>get(GetSelectedGymId.class).getGymId(), // the location the splash opens the review at
                    locationName,
                    appointment.getEndDateTime().getTime(),
                    identityId);
        }

        // The listener handles the close and reminder buttons through onPaymentChoice, and
        // rightBtnListener handles share.
        getDialogHelper().showSuccessDialog(successDialogTitle, successDialogMessage, dialogButtons, listener, rightBtnListener);
    }

    @Override
    public void onCancelConfirmationRequired(@StringRes int messageResId) {
        AppointmentDetailViewModel viewModel = getViewModel();
        // The message resource is formatted with the session type name.
        String message = getString(messageResId, viewModel.getSessionTypeName());
        Visit visit = viewModel.getVisit();
        viewModel.setLoading(false);

        final String dialogTitle = Application.getInstance().getString(R.string.dialog_attention_title);

        // With no visit in the view model no dialog is shown, and loading has already been
        // cleared.
        if (visit != null) {
            getDialogHelper().showConfirmationDialog(dialogTitle, message, (dialog, which) -> {
                confirmVisitCancel(viewModel, visit, dialog, which);
            });

        }
    }

    private void confirmVisitCancel(
            AppointmentDetailViewModel viewModel,
            Visit visit,
            DialogInterface ignoredDialog,
            int which) {

        if (which == DialogInterface.BUTTON_POSITIVE) {
            viewModel.setLoadingState(true, R.string.progress_dialog_processing_message);

            // Always passes true as the late flag, whatever the visit's cancel status is.
            presenter.cancel(visit, true);
        }
    }

    @Override
    public void onCancelSuccess(Visit appointment) {
        AppointmentDetailViewModel viewModel = getViewModel();
        VisitCancelStatus cancelStatus = viewModel.getCancelStatus();
        Visit visit = viewModel.getVisit();

        trackCancellation(
                cancelStatus == VisitCancelStatus.CANCELLABLE_LATE,
                "completed");
        viewModel.setLoading(false);

        IdentityUserId identityId = userViewModel.getValue().getSelectedUserId();

        List<CalendarUtils.Event> events = new ArrayList<>();
        // With no visit, the event list stays empty and no reminder is cancelled.
        if (visit != null) {
            Date startDate = visit.getStartDateTime();
            Date endDate = visit.getEndDateTime();

            CalendarUtils.Event event = new CalendarUtils.Event();
            event.setTitle(viewModel.getSessionTypeName());
            event.setStartDate(startDate);
            event.setEndDate(endDate);

            events.add(event);

            // Passes the same kinds of arguments used to schedule the reminder in onBookSuccess,
            // with the visit's end date as the time.
            if (appSettingsProvider.areRemindersEnabled()) {
                String locationName = getFMAApplication().getGym() != null ?
                        getFMAApplication().getGym().getName() : getString(R.string.app_name);
                int id = appointment.getAppointmentID();

                AlarmScheduler.cancelAppointmentReview(
                        getContext(),
                        id,
                        (int) KoinJavaComponent.<GetSelectedGymId>get(GetSelectedGymId.class).getGymId(),
                        locationName,
                        endDate,
                        identityId);
            }
        }

        final FragmentActivity activity = getActivity();
        // With calendar permission, the events are removed first and showCancelSuccess runs
        // afterwards; without it, the success message is shown right away.
        if (activity != null && PermissionChecks.Companion.hasCalendarPermission(activity)) {
            CalendarUtils.removeEvents(events, getActivity(), this::showCancelSuccess);
        } else {
            getDialogHelper().showMessageDialog(
                    R.string.dialog_success_title,
                    R.string.dialog_appointment_has_been_canceled_message,
                    this::navigateBackOnCancelSuccess);
        }
    }

    private void showCancelSuccess(DialogInterface dialogInterface, int i) {
        getDialogHelper().showMessageDialog(
                R.string.dialog_success_title,
                R.string.dialog_appointment_has_been_canceled_message,
                this::navigateBackOnSuccess);
    }

    @Override
    public void onEnrollmentError(Exception e) {
        trackBooking("failed");
        AppointmentDetailViewModel viewModel = getViewModel();

        // A network library error shows the generic network error; any other exception is shown by
        // itself. Both paths clear loading first.
        if (e instanceof VolleyError) {
            viewModel.setLoading(false);
            getDialogHelper().showNetworkError();
        } else {
            viewModel.setLoading(false);
            getDialogHelper().showError(e);
        }
    }

    @Override
    public void onBillingInfoMissing() {
        getViewModel().setLoading(false);
        // Show the billing info is required, please fill in prompt
        // User can either edit the billing information now by clicking OK button,
        // or do it later by selecting Not Now
        // The dialog will return the result in a key/value bundle that is in the handler of
        // the resultListener
        DialogNavigator.navigateToInfoDialog(
                FragmentKt.findNavController(this),
                getString(R.string.profile_missing_billing_info_title),
                getString(R.string.profile_missing_billing_info),
                getString(R.string.profile_missing_billing_info_button),
                getString(R.string.not_now),
                "book.info.dialog.update.billing.info");
    }

    @Override
    public void onProfileRequirementsMissing(AllowCreateSubscriberClientProfileResult result) {
        getViewModel().setLoading(false);

        // If the client may create the profile in the app, an info dialog leads to the profile
        // editor through onProfileUpdateResult. Otherwise a call-to-complete screen shows the
        // phone numbers.
        if (result.getAllowCreateSubscriberClientProfile()) {
            DialogNavigator.navigateToInfoDialog(
                    FragmentKt.findNavController(this),
                    getString(R.string.profile_missing_required_fields_title),
                    getString(R.string.profile_missing_required_fields),
                    getString(R.string.profile_missing_required_fields_button),
                    getString(R.string.not_now),
                    "book.info.dialog.update.profile");
        } else {
            DialogNavigator.navigateToCallToCompleteProfile(
                    FragmentKt.findNavController(this),
                    result.getRawPhoneNumber(),
                    result.getDisplayPhoneNumber(),
                    CallToCompleteProfileFragment.Action.BOOK);
        }
    }

    @Override
    public void onLoadError(Exception e) {
        AppointmentDetailViewModel viewModel = getViewModel();
        viewModel.setLoading(false);
        // Every load error is shown as a network error, whatever the exception is.
        getDialogHelper().showNetworkError();
    }

    private void launchLogin() {
        // Opens authentication in login mode; the result is handled in onAuthResult.
        Bundle bundle = new AuthenticationArgs(AuthenticationActivity.StartMode.LOGIN).toBundle();
        Intent authIntent = new Intent(this.getContext(), AuthenticationActivity.class);
        authIntent.putExtras(bundle);
        authLauncher.launch(authIntent);
    }

    private void shareSchedule() {
        ScheduleItem scheduleItem = getViewModel().getScheduleItem();

        // Sharing is skipped when the view model has no schedule item.
        if(scheduleItem != null) {
            startActivity(ShareIntentsKt.appointmentShareIntent(requireContext(), scheduleItem, bookingCompleted));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int currentMenuItem = item.getItemId();

        if (currentMenuItem == R.id.share) {
            shareSchedule();
        }

        // Always returns false, even after handling share.
        return false;
    }
}
