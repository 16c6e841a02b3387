/*
 * Shows one scheduled class and runs the booking flow for it. onCreate takes the class from the
 * navigation arguments or saved state and builds an EnrollmentContract presenter around this
 * fragment. onResume binds the views and, when needsRefresh is set, starts an enrollment. enroll()
 * either opens login or shows progress and passes the class to the presenter. The presenter
 * answers through the EnrollmentContract.View callbacks, whose dialogs and activity results can
 * set needsRefresh or call enroll() again. After a booking the success dialog offers calendar and
 * geofence options, each gated by a runtime permission request (codes 273 and 171).
 */
package com.weldaza.fma.views.fragments;

import app.databinding.FragmentScheduleEnrollmentDetailBinding;
import app.location.CredentialsManager;
import app.pos.checkout.EnrollmentContract;
import app.model.SubmitState;
import app.util.ShareIntentsKt;
import binder.ClassDetailBinder;
import profile.AllowCreateSubscriberClientProfileResult;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.android.volley.VolleyError;
import com.weldaza.fma.Application;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.exception.ApplicationException;
import com.weldaza.fma.feature.authentication.AuthenticationActivity;
import com.weldaza.fma.feature.authentication.AuthenticationArgs;
import com.weldaza.fma.feature.authentication.domain.IdentityUserId;
import com.weldaza.fma.feature.book.presentation.viewmodel.ScheduleEnrollmentDetailViewModel;
import com.weldaza.fma.feature.familyaccounts.presentation.FamilyAccountEvent;
import com.weldaza.fma.feature.familyaccounts.presentation.UserSelectionActivity;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.fma.feature.navigation.DialogNavigator;
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment;
import com.weldaza.fma.feature.profile.EditProfileActivity;
import com.weldaza.fma.geofence.GeofenceRegistrationReceiver;
import com.weldaza.fma.model.ClassDescription;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.Location;
import com.weldaza.fma.util.AnalyticsTracker2;
import com.weldaza.fma.util.CalendarUtils;
import com.weldaza.fma.util.CheckoutSuccessDialog;
import com.weldaza.fma.util.DialogButtonFactory;
import com.weldaza.fma.util.NavigationActivityHelper;
import com.weldaza.fma.util.PermissionChecks;
import com.weldaza.fma.util.StringUtil;
import com.weldaza.fma.views.AddPaymentCardActivity;
import com.weldaza.reformfittrainingclub.R;
import com.mindbodyonline.data.services.AuthService;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;

import kotlin.jvm.JvmClassMappingKt;

import org.koin.androidx.viewmodel.ViewModelOwner;
import org.koin.androidx.viewmodel.ext.android.FragmentStateVMKt;
import org.koin.java.KoinJavaComponent;

public class ScheduleEnrollmentDetail extends FMAFragment implements EnrollmentContract.View, Toolbar.OnMenuItemClickListener {

    private final Lazy<AuthService> dataService = KoinJavaComponent.inject(AuthService.class);
    /**
     * Scoped to the host activity through ViewModelOwner.from(requireActivity()), so other
     * fragments in the same activity get this same instance; its saved state is seeded from this
     * fragment's arguments.
     */
    private final Lazy<UserViewModel> userViewModel = FragmentStateVMKt.stateViewModel(this, null, JvmClassMappingKt.getKotlinClass(UserViewModel.class),
            this::getArguments, () -> ViewModelOwner.Companion.from(requireActivity()), null);
    /**
     * Scoped to this fragment, unlike userViewModel, and handed to the presenter in onCreate.
     */
    private final Lazy<ScheduleEnrollmentDetailViewModel> scheduleViewModel = FragmentStateVMKt.stateViewModel(this, null, JvmClassMappingKt.getKotlinClass(ScheduleEnrollmentDetailViewModel.class),
            this::getArguments, () -> ViewModelOwner.Companion.from(this, this), null);

    private ClassDetailBinder classDetailBinder;
    /**
     * Set from the navigation arguments in onCreate, replaced by the saved copy after recreation,
     * and written back in onSaveInstanceState.
     */
    private ClassSchedule classSchedule;
    /**
     * When true, the next onResume clears it and calls enroll() once. It starts from the
     * autoSignUp argument and is set again after a successful profile or payment card edit.
     */
    private boolean needsRefresh = false;
    private EnrollmentContract enrollmentPresenter;

    private Button enrollButton;
    private TextView classDetailView;

    /**
     * Re-read from the application in onCreate and again on every onResume.
     */
    private CredentialsManager userSession;

    /**
     * The launchers are created as field initializers because the Activity Result API only allows
     * registration before the fragment reaches STARTED.
     */
    private final ActivityResultLauncher<Intent> profileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onEditProfileResult);

    private final ActivityResultLauncher<Intent> paymentCardLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPaymentCardResult);

    private final ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onLoginResult);

    /**
     * The checkout screen answers through onCheckoutResult, which reacts only to result code 555.
     */
    private final ActivityResultLauncher<Intent> posLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onCheckoutResult);

    /**
     * Attempts to add the class to the device's calendar after first determining if the app has the
     * required runtime permissions
     */
    private void checkCalendarPermissionAndAdd(ClassSchedule classSchedule) {
        // A null activity skips the permission branch and goes straight to CalendarUtils.
        FragmentActivity activeActivity = getActivity();
        if (activeActivity != null && !PermissionChecks.Companion.hasCalendarPermission(activeActivity)) {
            // Permissions not granted, handle saving state and requesting them
            Bundle arguments = getArguments();
            if (arguments == null) {
                arguments = new Bundle();
                setArguments(arguments);
            }
            // The class is stored in the arguments so onRequestPermissionsResult can find it after
            // the system prompt closes. Arguments are kept across recreation, which is why a
            // Bundle is created and set when none exists.
            arguments.putParcelable("CalendarHelper.SAVED_PERMISSION_OBJECT", classSchedule);

            // Android returns true here after the user has already denied once, so an explanation
            // dialog comes first and its confirm button makes the actual request.
            if (shouldShowRequestPermissionRationale(PermissionChecks.Companion.getCalendarPermission())) {
                String title = getString(R.string.permissions_request_title);
                // give a rationale message
                String message = getString(R.string.permissions_request_calendar, getString(R.string.app_name));
                getDialogHelper().showIconDialog(title, message, R.drawable.ic_calendar, R.color.primaryAction,
                        this::requestCalendarPermission);
            } else {
                // permission has not been requested yet, just do it
                requestPermissions(PermissionChecks.Companion.getCalendarPermissions(), 273);
            }
        } else {
            // permissions are already granted
            CalendarUtils.addToCalendar(getActivity(), classSchedule, this::closeDialogAndGoBack);
        }
    }

    /**
     * Sets the enabled state of a number of view components in one swoop
     *
     * @param isEnabled true if the components should be enabled, false otherwise
     */
    private void setEnrollEnabled(boolean isEnabled) {
        // Must be called only after onCreateView, because the binder and both views are assigned
        // there.
        classDetailBinder.setEnabled(isEnabled);

        classDetailView.setEnabled(isEnabled);
        enrollButton.setEnabled(isEnabled);
    }

    /**
     * Requests the calendar permissions once the rationale dialog has been confirmed.
     */
    private void requestCalendarPermission(DialogInterface positiveDialog) {
        requestPermissions(PermissionChecks.Companion.getCalendarPermissions(), 273);
    }

    /**
     * Both dialog arguments are ignored; the method only pops this fragment off the navigation
     * back stack.
     */
    private void closeDialogAndGoBack(DialogInterface di, int which) {
        FragmentKt.findNavController(this).popBackStack();
    }

    /**
     * Adapts shareClass to the dismiss-listener shape, so dismissing the booking success dialog
     * opens the share sheet.
     */
    private void shareClassFromDialog(DialogInterface di) {
        shareClass();
    }

    /**
     * Requests the location permission once the rationale dialog has been confirmed.
     */
    private void requestLocationPermission(DialogInterface positiveDialog) {
        // Code 171 is handled in onRequestPermissionsResult, which registers the geofence when the
        // permission is granted.
        requestPermissions(new String[]{PermissionChecks.Companion.getLocationPermission()}, 171);
    }

    private void onAddToCalendarChoice(ClassSchedule classSchedule, DialogInterface dialog,
                                       int which) {
        // The neutral button sets up a location reminder and the positive button adds the class to
        // the calendar. Any other button does nothing.
        switch (which) {
            case DialogInterface.BUTTON_NEUTRAL:
                FragmentActivity activeActivity = getActivity();
                // When the activity is null this path reaches registerGeofence, which then sends
                // nothing because it finds no context either.
                if (activeActivity == null || PermissionChecks.Companion.hasLocationPermission(activeActivity)) {
                    // permissions are already granted
                    registerGeofence();
                } else {
                    // Permissions not granted, handle saving state and requesting them
                    if (shouldShowRequestPermissionRationale(PermissionChecks.Companion.getLocationPermission())) {
                        String title = getString(R.string.permissions_request_title);
                        // give a rationale message
                        String message = getString(R.string.permissions_request_location,
                                getString(R.string.app_name));
                        getDialogHelper().showIconDialog(title, message, R.drawable.ic_location, R.color.primaryAction,
                                this::requestLocationPermission);
                    } else {
                        // permission has not been requested yet, just do it
                        requestPermissions(new String[]{PermissionChecks.Companion.getLocationPermission()},
                                171);
                    }
                }
                break;
            case DialogInterface.BUTTON_POSITIVE:
                addToCalendar(classSchedule);
                break;
        }
    }

    private void onEditProfileResult(ActivityResult result) {
        // The refresh itself waits for onResume, which runs when this fragment is shown again
        // after the editor closes; onResume then retries the booking.
        if (result.getResultCode() == Activity.RESULT_OK) {
            needsRefresh = true;
        }
    }

    private void onPaymentCardResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            needsRefresh = true;
        }
    }

    private void onLoginResult(ActivityResult result) {
        // Unlike the profile and card results, a successful login retries the booking straight
        // away instead of waiting for onResume.
        if (result.getResultCode() == Activity.RESULT_OK) {
            enroll();
        }
    }

    private void onCheckoutDismissed(DialogInterface dialogInterface) {
        // Closing the purchase confirmation retries the booking for the same class.
        enroll();
    }

    private void onCheckoutResult(ActivityResult result) {
        // Only result code 555 shows the success dialog; a cancel or any other code leaves the
        // screen unchanged.
        if (result.getResultCode() == 555) {
            // Without a result Intent both names stay null and are passed to the dialog as null.
            String productName = result.getData() != null ? result.getData().getStringExtra("ShoppingCart.ARG_PRODUCT_NAME") : null;
            String firstName = result.getData() != null ? result.getData().getStringExtra("ShoppingCart.ARG_USER_FIRST_NAME") : null;
            CheckoutSuccessDialog.newInstance(requireContext(), getChildFragmentManager(), "ScheduleEnrollmentDetail.CHECKOUT_SUCCESS_TAG", this::onCheckoutDismissed, productName, firstName)
                    .show(getChildFragmentManager(), "ScheduleEnrollmentDetail.CHECKOUT_SUCCESS_TAG");
        }
    }

    private void openUserSelection(final View view, final Boolean hasRelatedUsers) {
        // Started with startActivity, so this fragment receives no result from the selection
        // screen.
        Intent intent = new Intent(view.getContext(), UserSelectionActivity.class);
        intent.putExtra("title_res_id", R.string.who_are_you_booking_for);
        startActivity(intent);
    }

    private void onUpdateProfileResult(String requestKey, Bundle data) {
        // getInt returns 0 when the key is missing, so a result without an action does nothing.
        int action = data.getInt("book.info.dialog.result.action");
        // Only action value 3 opens the profile editor; any other value closes the prompt with no
        // further step.
        if (action == 3) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, EditProfileActivity.class);
                profileLauncher.launch(intent);
            }
        }
    }

    private void onUpdateBillingResult(String requestKey, Bundle data) {
        int action = data.getInt("book.info.dialog.result.action");
        // Same rule as the profile prompt: only action 3 opens the card screen, and a RESULT_OK
        // from that screen sets needsRefresh.
        if (action == 3) {
            Intent intent = AddPaymentCardActivity.newIntent(requireContext(), null, true);
            paymentCardLauncher.launch(intent);
        }
    }

    private void onBookWorkshopClicked(View it) {
        enroll();
    }

    private void onAddToCalendarClicked(ClassSchedule classSchedule, View it) {
        addToCalendar(classSchedule);
    }

    private void openLogin() {
        // Starts authentication in LOGIN mode, and onLoginResult retries enroll() on RESULT_OK.
        AuthenticationArgs args = new AuthenticationArgs(AuthenticationActivity.StartMode.LOGIN);
        Intent intent = new Intent(getContext(), AuthenticationActivity.class);
        intent.putExtras(args.toBundle());
        loginLauncher.launch(intent);
    }

    private void registerGeofence() {
        // An explicit broadcast to GeofenceRegistrationReceiver with the register action. It is
        // skipped when the fragment has no activity.
        Intent intent = new Intent(getContext(), GeofenceRegistrationReceiver.class);
        intent.setAction("com.weldaza.reformfittrainingclub.GEOFENCE_REGISTER");
        Context context = getActivity();
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    private void listenForFragmentResults() {
        // The request keys match the ones passed to DialogNavigator in
        // onProfileRequirementsMissing and onBillingInfoMissing. Passing this as the lifecycle
        // owner means results arrive only while the fragment is at least STARTED.
        getParentFragmentManager().setFragmentResultListener("book.info.dialog.update.profile", this, this::onUpdateProfileResult);
        getParentFragmentManager().setFragmentResultListener("book.info.dialog.update.billing.info", this, this::onUpdateBillingResult);
    }


    /**
     * Shares the class with others
     */
    private void shareClass() {
        startActivity(ShareIntentsKt.classScheduleShareIntent(requireContext(), classSchedule));
    }

    /**
     * Updates the text within the enrollment button and adds click listeners to handle what happens
     * when clicked
     */
    private void updateActionButton(final ClassSchedule classSchedule) {
        boolean isEnrollmentOpen = classSchedule.isAvailable();
        GymSettings gymSettings = CredentialsManager.getInstance(getActivity()).getGymInfo().getSettings();
        // A null setting counts as false, both here and in the next line.
        boolean showWorkshopButton = gymSettings.getAllowWorkshopsSignUp() != null && gymSettings.getAllowWorkshopsSignUp();
        // The name aside, this flag is true when the gym disables calendar adding, and then the
        // button is hidden unless workshop sign-up applies.
        boolean showAddToCalendar = gymSettings.getDisableAddToCalendar() != null && gymSettings.getDisableAddToCalendar();

        // The button is enabled only while the class is available, whatever its label.
        enrollButton.setEnabled(isEnrollmentOpen);
        enrollButton.setVisibility(View.VISIBLE);
        // Workshop sign-up takes priority. For example, allowWorkshopsSignUp true gives "book
        // workshop"; null with disableAddToCalendar false gives "add to calendar"; false with
        // disableAddToCalendar true hides the button.
        if (showWorkshopButton) {
            enrollButton.setText(R.string.enrollment_book_workshop);
            enrollButton.setOnClickListener(this::onBookWorkshopClicked);
        } else if (!showAddToCalendar) {
            enrollButton.setText(R.string.class_add_to_calendar);
            enrollButton.setOnClickListener(view -> onAddToCalendarClicked(classSchedule, view));
        } else {
            enrollButton.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the views such as text, buttons, and images with information about the class
     */
    private void bindClassDetails() {
        GymSettings gymSettings = CredentialsManager.getInstance(getActivity()).getGymInfo().getSettings();
        // Assumes getGymInfo() is not null here, unlike the checked access in onEnrollmentResult.
        classDetailBinder.bind(classSchedule, gymSettings);

        final ClassDescription classDescription = classSchedule.getClassDescription();

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();

        Location location = classSchedule.getLocation();
        if (location != null) {
            // The location line is built from an HTML string resource and ends with a newline.
            spannableBuilder.append(Html.fromHtml(getString(R.string.class_location, location.getName())))
                    .append("\n");
        }
        // Prerequisites are added only when a location line already exists, so a class with no
        // location shows no prerequisite block.
        if (spannableBuilder.length() > 0) {
            if (classDescription != null && !StringUtil.isEmpty(classDescription.getPrereq())) {
                spannableBuilder.append("\n");
                spannableBuilder.append(Html.fromHtml(String.format("<b>%1$s</b>",
                        getString(R.string.prerequisiteNotesTitle))));
                spannableBuilder.append("\n");
                spannableBuilder.append(Html.fromHtml(classDescription.getPrereq()));
                spannableBuilder.append("\n");
            }
        }
        // Adds a blank line between the header lines and the description. For example, a class
        // with a location and a description renders as "location\n\nDescription title\ntext".
        if (spannableBuilder.length() > 0) {
            spannableBuilder.append("\n");
        }

        if (classDescription != null && !StringUtil.isEmpty(classDescription.getDescription())) {
            spannableBuilder.append(Html.fromHtml(String.format("<b>%1$s</b>",
                    getString(R.string.classDescriptionTitle))));
            spannableBuilder.append("\n");
            spannableBuilder.append(Html.fromHtml(classDescription.getDescription()));
            // LinkMovementMethod is set only when a description exists, which makes links in its
            // HTML clickable.
            classDetailView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        classDetailView.setText(spannableBuilder);

        updateActionButton(classSchedule);

        // Runs after updateActionButton and sets the binder, the text view and the button to the
        // same availability.
        setEnrollEnabled(classSchedule.isAvailable());
    }

    @Override
    public void onProfileRequirementsMissing(AllowCreateSubscriberClientProfileResult result) {
        getDialogHelper().hideProgressDialog();

        // When the gym allows it, an info dialog lets the client fix the profile, and its result
        // comes back through onUpdateProfileResult. Otherwise the client is sent to a
        // call-to-complete screen with the phone numbers from the result.
        if (result.getAllowCreateSubscriberClientProfile()) {
            DialogNavigator.navigateToInfoDialog(FragmentKt.findNavController(this), getString(R.string.profile_missing_required_fields_title),
                    getString(R.string.profile_missing_required_fields),
                    getString(R.string.profile_missing_required_fields_button),
                    getString(R.string.not_now), "book.info.dialog.update.profile");
        } else {
            DialogNavigator.navigateToCallToCompleteProfile(FragmentKt.findNavController(this), result.getRawPhoneNumber(), result.getDisplayPhoneNumber(), CallToCompleteProfileFragment.Action.BOOK);
        }
    }

    @Override
    public void onEnrollmentError(Exception exception) {
        // Check for volley errors
        if (exception instanceof VolleyError) {
            getDialogHelper().hideProgressDialog();

            getDialogHelper().showNetworkError();
        } else {
            getDialogHelper().hideProgressDialog();

            getDialogHelper().showErrorDialog(exception);
        }
    }

    /**
     * Attempts to add the class to the calendar
     *
     * @param classSchedule for the class
     */
    protected void addToCalendar(ClassSchedule classSchedule) {
        checkCalendarPermissionAndAdd(classSchedule);
    }

    /**
     * Enrolls this client into the class, asking for a login first when needed
     */
    protected void enroll() {
        // When login is required the booking waits for the login screen, and onLoginResult calls
        // this method again on success.
        boolean isPublicApp = userSession.isLoginRequired();
        if (isPublicApp) {
            openLogin();
        } else {
            // The progress dialog stays until one of the View callbacks or onPause hides it.
            getDialogHelper().showProgress(R.string.progress_dialog_processing_message);
            enrollmentPresenter.enroll(classSchedule);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Done in onCreate so the dialog results are caught even when the dialog returns while the
        // view is being rebuilt.
        listenForFragmentResults();

        Bundle arguments = getArguments();
        if (arguments != null) {
            ScheduleEnrollmentDetailArgs args = ScheduleEnrollmentDetailArgs.fromBundle(arguments);
            this.classSchedule = args.getClassSchedule();
            // autoSignUp true makes the first onResume start a booking without a tap.
            this.needsRefresh = args.getAutoSignUp();
        }

        if (savedInstanceState != null) {
            // The saved class overrides the argument copy after recreation.
            classSchedule = savedInstanceState.getParcelable("ScheduleEnrollmentDetail.SAVED_ENROLLMENT");
        }

        userSession = getFMAApplication().getCredentialsManager();
        // The presenter is created only once for this fragment instance.
        if (enrollmentPresenter == null) {
            enrollmentPresenter = new EnrollmentContract(this, userSession, this, scheduleViewModel.getValue());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_schedule_enrollment_detail, container, false);
        Toolbar toolbar = layout.findViewById(R.id.appToolbar);

        NavController navController = FragmentKt.findNavController(this);
        // Building the configuration from the graph makes its start destination the top level, so
        // other screens show an Up arrow that pops through the NavController.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(navController.getGraph()).build();
        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration);

        classDetailBinder = new ClassDetailBinder(layout);
        classDetailView = layout.findViewById(R.id.class_detail);
        enrollButton = layout.findViewById(R.id.class_button);

        toolbar.inflateMenu(R.menu.menu_enrollment_detail);
        toolbar.setOnMenuItemClickListener(this);

        return layout;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            shareClass();
        }

        // Returns false in every case, including after sharing.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides progress and stops the presenter; onResume restarts it and shows progress again if
        // a booking is still running.
        getDialogHelper().hideProgressDialog();

        enrollmentPresenter.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as when the request is cancelled, counts as denied, and only the
        // first result is read.
        boolean permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        switch (requestCode) {
            case 273:
                if (permissionGranted) {
                    Bundle arguments = getArguments();
                    if (arguments != null) {
                        // permission was granted, retrieve and add the class to calendar
                        ClassSchedule classSchedule = arguments.getParcelable("CalendarHelper.SAVED_PERMISSION_OBJECT");
                        checkCalendarPermissionAndAdd(classSchedule);
                    }
                }
                break;
            // The location case falls through to the base class after registering the geofence,
            // while the calendar case does not.
            case 171:
                if (permissionGranted) {
                    registerGeofence();
                }
                // falls through
            default:
                // let the base class handle it
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        userSession = getFMAApplication().getCredentialsManager();

        // The presenter is started first and the view is then attached to it again, because
        // onPause stopped it.
        enrollmentPresenter.start();
        enrollmentPresenter.setView(this);

        bindClassDetails();

        // While a booking is still running the progress dialog is shown again and the automatic
        // retry is skipped. needsRefresh keeps its value until a later resume.
        if (enrollmentPresenter.isEnrolling()) {
            getDialogHelper().showProgress(R.string.progress_dialog_processing_message);
        } else {
            if (needsRefresh) {
                needsRefresh = false;
                enroll();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the class so onCreate can restore it after process death or a configuration
        // change.
        outState.putParcelable("ScheduleEnrollmentDetail.SAVED_ENROLLMENT", classSchedule);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentScheduleEnrollmentDetailBinding binding = FragmentScheduleEnrollmentDetailBinding.bind(view);
        UserViewModel userViewModelInstance = userViewModel.getValue();
        // Binding to the view lifecycle stops LiveData updates when the view is destroyed, even
        // though the fragment itself may live on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setUserViewModel(userViewModelInstance);
        // Every value the switch prompt emits opens the user selection screen.
        userViewModelInstance.getSwitchPromptLive().observe(getViewLifecycleOwner(), (hasRelatedUsers) ->
                openUserSelection(view, hasRelatedUsers)
        );
    }

    @Override
    public void onEnrollmentResult(@NonNull final ClassSchedule classSchedule, SubmitState result) {
        getDialogHelper().hideProgressDialog();
        IdentityUserId userId = userViewModel.getValue().getSelectedUserId();

        Map<String, String> userOperationProperties = new HashMap<>();
        // The clientID entry is null when no user is selected.
        userOperationProperties.put("clientID", userId == null ? null : userId.getValue());
        userOperationProperties.put("classScheduleID", String.valueOf(classSchedule.getId()));


        // Idle is logged as "Booked" and Success as "Payment Required", so analytics follows these
        // states and not their names.
        if (result instanceof SubmitState.Idle) {
            userOperationProperties.put("API response Status", "Booked");

            final UserViewModel viewModel = userViewModel.getValue();
            final Boolean hasRelatedUser = viewModel.getHasRelatedUsersLive().getValue();
            final FamilyAccountEvent familyAccountEvent = viewModel.getSelectedUser().getValue();

            final String enrollmentSuccessful;

            // The family wording is used only when related users is explicitly true and a selected
            // user exists; any null falls back to the plain message.
            if (hasRelatedUser == null || !hasRelatedUser || familyAccountEvent == null) {
                enrollmentSuccessful = getString(R.string.enrollment_booked_success, classSchedule.getClassDescription().getName());
            } else {
                enrollmentSuccessful = getString(R.string.enrollment_booked_success_family,
                        classSchedule.getClassDescription().getName(), familyAccountEvent.getFirstName());
            }

            final String reminderText = getString(R.string.booking_add_reminder) ;

            // The labels are close and the reminder text, with no third button, and
            // onAddToCalendarChoice decides what each click does.
            DialogButtonFactory.Buttons labels = DialogButtonFactory.Companion.createButtons(getString(R.string.close), reminderText, null);
            DialogInterface.OnClickListener onClickListener = (di, which) -> onAddToCalendarChoice(classSchedule, di, which);

            DialogButtonFactory.DialogListener onDismissListener = this::shareClassFromDialog;
            getDialogHelper().showSuccessDialog(null, enrollmentSuccessful, labels, onClickListener, onDismissListener);
        } else if (result instanceof SubmitState.Success) {
            userOperationProperties.put("API response Status", "Payment Required");

            GymSettings gymSettings;
            // Gym info is checked for null here, so missing info is treated as no buy tab.
            if (CredentialsManager.getInstance(Application.getInstance()).getGymInfo() != null) {
                gymSettings = CredentialsManager.getInstance(Application.getInstance()).getGymInfo().getSettings();
            } else {
                gymSettings = null;
            }
            boolean isEnableBuyServicesTab = gymSettings != null && gymSettings.getEnableBuyServicesTab();

            String noPaymentOptions = Application.getInstance().getString(R.string.class_error_no_payment_options);
            // With the buy tab enabled the class is passed to the purchase screen, and its result
            // comes back to onCheckoutResult.
            if (isEnableBuyServicesTab) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("posServicesFragment_ARG_ENROLLMENT", classSchedule);

                Intent intent = NavigationActivityHelper.createBuyIntent(getContext(), bundle);
                posLauncher.launch(intent);
            } else {
                ApplicationException error = new ApplicationException(noPaymentOptions);
                getDialogHelper().showErrorDialog(error);
            }
            // The no-payment-options message is logged in both branches, even when the purchase
            // screen opens.
            userOperationProperties.put("ErrorMessage", noPaymentOptions);
        } else {
            userOperationProperties.put("API response Status", "Payment Required");

            // Any result that is neither Idle nor Success is cast to Failure.
            String errorMessage = ((SubmitState.Failure) result).getMessage();
            if (errorMessage != null) {
                // Removes the prefix, so "Error occurred: Class full" becomes "Class full". A null
                // message is kept as null and logged as null.
                errorMessage = errorMessage.replace("Error occurred: ", "");
            }
            ApplicationException error = new ApplicationException(getString(R.string.class_signup_error_message, errorMessage));
            getDialogHelper().showErrorDialog(error);
            userOperationProperties.put("ErrorMessage", errorMessage);
        }

        // One analytics event is sent per result, whichever branch ran.
        AnalyticsTracker2.getInstance().trackEvent("AddClientsToEnrollments", userOperationProperties);
    }

    @Override
    public void onBillingInfoMissing() {
        getDialogHelper().hideProgressDialog();

        // The prompt's request key matches the listener set in listenForFragmentResults, which
        // opens the payment card screen on action 3.
        DialogNavigator.navigateToInfoDialog(FragmentKt.findNavController(this), getString(R.string.profile_missing_billing_info_title),
                getString(R.string.profile_missing_billing_info),
                getString(R.string.profile_missing_billing_info_button),
                getString(R.string.not_now), "book.info.dialog.update.billing.info");
    }

}
