/*
 * Lets the user turn one class into a recurring booking, then submits it and handles the result.
 * Each resume can start or repeat booking through ClassSignupPresenter, which answers through the
 * Listener callbacks. onScheduleLoaded fills the weekday choices, and a five-row reservation list
 * (interval, days, start date, end date, count) is edited through picker dialogs. Every edit
 * recomputes the count with ClassSignupPresenter.getSelectedDates, and the book button sends those
 * same dates to bookRecurringClass. A missing profile or billing info opens an info dialog whose
 * fragment result launches an activity. On RESULT_OK, returnedFromActivity makes onResume press
 * book again, and the range, interval, days and schedule survive recreation through the
 * saved-state bundle.
 */
package com.weldaza.fma.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.android.volley.VolleyError;
import com.weldaza.fma.core.data.remote.model.GymSettings;
import com.weldaza.fma.core.data.remote.model.Status;
import com.weldaza.fma.feature.authentication.domain.IdentityUserId;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId;
import com.weldaza.fma.feature.navigation.DialogNavigator;
import com.weldaza.fma.feature.profile.CallToCompleteProfileFragment;
import com.weldaza.fma.feature.profile.EditProfileActivity;
import com.weldaza.fma.geofence.GeofenceRegistrationReceiver;
import com.weldaza.fma.model.AddClientsToClassesResponse;
import com.weldaza.fma.model.ClassData;
import com.weldaza.fma.model.ClassDescription;
import com.weldaza.fma.model.ClassSchedule;
import com.weldaza.fma.model.GetClassesResponse;
import com.weldaza.fma.model.LocationMBOSettings;
import com.weldaza.fma.model.views.ReservationCellInfo;
import com.weldaza.fma.util.AlarmScheduler;
import com.weldaza.fma.util.AnalyticsTracker2;
import com.weldaza.fma.util.CalendarUtils;
import com.weldaza.fma.util.DateFormatter;
import com.weldaza.fma.util.DialogButtonFactory;
import com.weldaza.fma.util.PermissionChecks;
import com.weldaza.fma.util.StringUtil;
import com.weldaza.fma.views.AddPaymentCardActivity;
import com.weldaza.fma.views.fragments.dialogs.EveryMonthWeekWheelDialogFragment;
import com.weldaza.fma.views.fragments.dialogs.MultipleStringItemsFragmentDialog;
import com.weldaza.fma.views.fragments.dialogs.RecurringClassesFragmentDialog;
import com.weldaza.reformfittrainingclub.R;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.mindbodyonline.domain.ClassTypeObject;
import com.mindbodyonline.domain.Enrollment;
import com.mindbodyonline.domain.Visit;
import com.mindbodyonline.lumber.breadcrumb.NewRelicKeyword;

import app.ui.adapters.ReservationAdapter;
import analytics2.Analytics;
import app.location.CredentialsManager;
import helpers.BookingViewHelper;
import com.weldaza.fma.feature.profile.presentation.mapper.StaffMapper;
import presenters.ClassSignupPresenter;
import profile.AllowCreateSubscriberClientProfileResult;
import app.util.ShareIntentsKt;
import app.model.BookingStatus;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * Serves as the click listener of the reservation list and as the presenter's callback target.
 * Rows are addressed by fixed index 0 to 4 in reservationItems, so the order of
 * R.array.reservation_items must match the switch in setupReservationList and the indices used by
 * the dialog listeners.
 */
public class ScheduleClassSignupFragment extends FMAFragment implements AdapterView.OnItemClickListener, ClassSignupPresenter.Listener {
    /**
     * Supplies the time zone, site settings, location settings and calendar sync flag, and is
     * handed to the presenter when booking.
     */
    private CredentialsManager session;
    private ClassSignupPresenter presenter;
    private BookingViewHelper bookingHelper;
    private Button bookButton;
    private ReservationAdapter reservationAdapter;
    private ListView reservationList;
    /**
     * Rebuilt by setupReservationList: 0 interval, 1 days, 2 start date, 3 end date, 4 number of
     * dates that would be booked.
     */
    private List<ReservationCellInfo> reservationItems;
    /**
     * Created on first click and then reused, so reopening the week wheel shows the same instance;
     * the day picker below is cached the same way.
     */
    private DialogFragment weekWheelDialog;
    private DialogFragment dayPickerDialog;
    private ClassTypeObject classObject;
    private ClassSchedule classSchedule;
    /**
     * Start and end of the booking range; both start at the class's start time when there is no
     * saved state, and are saved as epoch milliseconds.
     */
    private ZonedDateTime startDateTime;
    private ZonedDateTime endDateTime;
    // Specifies the allowed intervals that weekly classes can be booked
    private String everyAmountValue;
    /**
     * Paired with everyAmountValue; defaults to the first entry of R.array.every_types when
     * nothing is saved.
     */
    private String everyTypeValue;
    // Represents the days of the week a class is scheduled on
    private String[] daysOfWeek;
    /**
     * Full weekday names of the checked days, used as the description of row 1; it is sized to all
     * days, so only the first entries (one per checked day) are filled.
     */
    private String[] selectedDayNames;
    /**
     * Index-aligned with daysOfWeek: selectedDays[i] tells whether daysOfWeek[i] is checked.
     */
    private boolean[] selectedDays;
    /**
     * True from onCreate until the schedule loads or state is restored; onResume uses it to call
     * startBooking only for a fresh screen.
     */
    private boolean firstLoad;
    /**
     * Used to turn picked dates and saved millis back into local date-times.
     */
    private ZoneId zone;
    // Set when the profile or billing activity returns successfully
    private boolean returnedFromActivity = false;

    /**
     * "EEE" gives short weekday names such as "Mon" and "EEEE" full names such as "Monday"; the
     * two day-month patterns give "Monday Mar/5" and "Monday March/5" style text in the default
     * locale.
     */
    private final DateTimeFormatter dayFormatter = DateTimeFormatter.ofPattern("EEE");
    private final DateTimeFormatter dayMonthFormatter = DateTimeFormatter.ofPattern("EEEE MMM/d");
    private final DateTimeFormatter fullDayMonthFormatter = DateTimeFormatter.ofPattern("EEEE MMMM/d");
    private final DateTimeFormatter weekdayFormatter = DateTimeFormatter.ofPattern("EEEE");
    /**
     * Resolved from Koin only when getValue is first called.
     */
    private final Lazy<UserViewModel> userViewModel = KoinJavaComponent.inject(UserViewModel.class);

    /**
     * Receives the full weekday names shown in the day picker with their checked flags, and
     * rebuilds row 1. For elements {Monday, Wednesday, Friday} with flags {true, false, true}, len
     * ends at 2, the text becomes "Mon - Fri" and the description "Monday-Friday".
     */
    private final MultipleStringItemsFragmentDialog.Listener dayItemsListener = new MultipleStringItemsFragmentDialog.Listener() {

        @Override
        public void onItemsSelected(String[] elements, boolean[] selected) {
            String[] shortNames = new String[elements.length];
            selectedDayNames = new String[elements.length];
            int len = 0;
            for (int i = 0; i < elements.length; i++) {
                if (selected[i]) {
                    selectedDayNames[len] = elements[i];

                    try {
                        // The full name is parsed back into a weekday and formatted short; a parse
                        // failure is only logged, and len still advances past that slot.
                        TemporalAccessor date = weekdayFormatter.parse(elements[i]);
                        shortNames[len] = dayFormatter.format(date);
                    } catch (DateTimeException e) {
                        e.printStackTrace();
                    }
                    len++;

                }
            }
            String[] cleanedItems = new String[len];
            System.arraycopy(shortNames, 0, cleanedItems, 0, len);
            // The flags come from a dialog built from daysOfWeek in the same order, so they stay
            // index-aligned with daysOfWeek.
            selectedDays = selected;
            ReservationCellInfo cellInfo = reservationItems.get(1);
            cellInfo.setText(StringUtil.join(cleanedItems, " - "));
            cellInfo.setTextDescription(StringUtil.join(selectedDayNames, "-"));
            // The count is recomputed before notifying the adapter, so the redraw already shows
            // the new number.
            updateReservationCount();
            reservationAdapter.notifyDataSetChanged();
        }

    };

    /**
     * Stores the picked interval and writes row 0 through R.string.reservation_weeks_row with the
     * amount first and the type second.
     */
    private final EveryMonthWeekWheelDialogFragment.Listener weekItemsListener = new EveryMonthWeekWheelDialogFragment.Listener() {

        @Override
        public void onWeekSelected(String type, String value) {
            everyAmountValue = value;
            everyTypeValue = type;
            String wheelValue = getString(R.string.reservation_weeks_row, everyAmountValue, everyTypeValue);
            ReservationCellInfo cellInfo = reservationItems.get(0);
            cellInfo.setText(wheelValue);
            updateReservationCount();
            reservationAdapter.notifyDataSetChanged();
        }

    };
    /**
     * Registered as field initializers because the Activity Result API requires registration
     * before the fragment reaches STARTED; both results only set returnedFromActivity.
     */
    private final ActivityResultLauncher<Intent> profileResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onProfileResult);
    private final ActivityResultLauncher<Intent> billingResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onBillingResult);

    /**
     * Shows the add-to-calendar dialog when calendar permission is already held. Otherwise it
     * parks the classes in the arguments and asks for permission, and onRequestPermissionsResult
     * calls this method again after a grant.
     */
    private void addClassesToCalendar(ArrayList<ClassData> classDatas) {
        // if we already have permission, then skip the permission request
        FragmentActivity activity = getActivity();
        if (!(activity != null && !PermissionChecks.Companion.hasCalendarPermission(activity))) {
            // Each ClassData is mapped to a calendar event; after the dialog, navigateBack pops
            // this screen.
            ArrayList events = new ArrayList<>();
            for (int i = 0; i < classDatas.size(); i++) {
                events.add(StaffMapper.toCalendarEvent(classDatas.get(i)));
            }
            CalendarUtils.showAddToCalendarDialog(activity,
                    events,
                    this::navigateBack);
        } else {
            // Arguments are created when absent so the list has somewhere to live until the
            // permission result arrives under the same key.
            Bundle arguments = getArguments();
            if (arguments == null) {
                arguments = new Bundle();
                setArguments(arguments);
            }
            arguments.putParcelableArrayList("CalendarHelper.SAVED_PERMISSION_OBJECT", classDatas);

            // When the system wants a rationale, an explanation dialog is shown first and its
            // confirm re-requests with the same request code 273.
            if (shouldShowRequestPermissionRationale(PermissionChecks.Companion.getCalendarPermission())) {
                String title = getString(R.string.permissions_request_title);
                String message = getString(R.string.permissions_request_calendar, getString(R.string.app_name));
                getDialogHelper().showIconDialog(title, message, R.drawable.ic_calendar, R.color.primaryAction, this::requestCalendarPermissionAgain);
            } else {
                requestPermissions(PermissionChecks.Companion.getCalendarPermissions(), 273);
            }
        }
    }

    /**
     * The range picker works with UTC-based millis, so withZoneSameLocal keeps the wall-clock date
     * and time and only relabels the zone. For a start at 23:00 in a UTC-5 zone, the value stays
     * 23:00 UTC on the same day; converting the instant instead would give 04:00 UTC the next day
     * and shift the shown date.
     */
    protected MaterialDatePicker createDatePicker(ZonedDateTime startDateTime, ZonedDateTime endDateTime) {
        MaterialDatePicker datePicker = MaterialDatePicker.Builder.dateRangePicker()
                .setSelection(new Pair<>(startDateTime.withZoneSameLocal(ZoneId.of("UTC")).toInstant().toEpochMilli(), endDateTime.withZoneSameLocal(ZoneId.of("UTC")).toInstant().toEpochMilli()))
                .build();
        return datePicker;
    }

    /**
     * Generic presenter failure: the progress dialog is closed before the error dialog so the two
     * do not stack.
     */
    @Override
    public void onError(Exception e) {
        getDialogHelper().hideProgressDialog();
        getDialogHelper().showErrorDialog();
    }

    /**
     * The code is the clicked row position. Row 0 opens the week wheel and row 1 the day picker,
     * both cached. Rows 2 and 3 share a new range picker built on each click. Row 4 and anything
     * else return null, so clicking the count row does nothing.
     */
    protected DialogFragment createPickerDialog(int code) {
        switch (code) {
            case 0:
                if (weekWheelDialog == null) {
                    weekWheelDialog = EveryMonthWeekWheelDialogFragment.newInstance(R.string.class_signup_make_this_reservation_every,
                            everyAmountValue,
                            everyTypeValue,
                            weekItemsListener
                    );
                }
                return weekWheelDialog;
            case 1:
                if (dayPickerDialog == null) {
                    // The schedule keys are short names, so they are converted to full names for
                    // display; dayItemsListener converts the returned full names back.
                    String[] dayNames = new String[daysOfWeek.length];
                    for (int i = 0; i < daysOfWeek.length; i++) {
                        dayNames[i] = weekdayFormatter.format(dayFormatter.parse(daysOfWeek[i]));
                    }
                    dayPickerDialog = MultipleStringItemsFragmentDialog.newInstance(
                            R.string.class_signup_select_day,
                            dayNames,
                            selectedDays,
                            dayItemsListener
                    );
                }
                return dayPickerDialog;
            case 2:
            case 3:
                // A fresh picker is seeded with the current range and given its listener here;
                // after recreation, restoreDialogListener attaches it again.
                MaterialDatePicker dateRangePicker = createDatePicker(startDateTime, endDateTime);
                listenToPicker(dateRangePicker);
                return dateRangePicker;
        }

        return null;
    }

    /**
     * When a subscriber profile may be created, an info dialog asks to update the profile, and its
     * result reaches onProfileUpdateResult through the request key registered in onCreate.
     * Otherwise the user is sent to the call-to-complete screen with the returned phone numbers.
     */
    @Override
    public void onMissingProfileFields(AllowCreateSubscriberClientProfileResult profileResult) {
        trackBookingEvent("failed", "User has missing required fields");

        getDialogHelper().hideProgressDialog();

        if (profileResult.getAllowCreateSubscriberClientProfile()) {
            DialogNavigator.navigateToInfoDialog(FragmentKt.findNavController(this),
                    getString(R.string.profile_missing_required_fields_title),
                    getString(R.string.profile_missing_required_fields),
                    getString(R.string.profile_missing_required_fields_button),
                    getString(R.string.not_now),
                    "book.info.dialog.update.profile");
        } else {
            DialogNavigator.navigateToCallToCompleteProfile(FragmentKt.findNavController(this), profileResult.getRawPhoneNumber(), profileResult.getDisplayPhoneNumber(), CallToCompleteProfileFragment.Action.BOOK);
        }
    }

    /**
     * Volley errors get the generic error dialog; any other exception is passed to showError so
     * its own details can be shown.
     */
    @Override
    public void onBookingError(Exception e) {
        trackBookingEvent("failed", e.getMessage());

        if (e instanceof VolleyError) {
            getDialogHelper().hideProgressDialog();
            getDialogHelper().showErrorDialog();
        } else {
            getDialogHelper().hideProgressDialog();
            getDialogHelper().showError(e);
        }
    }

    @Override
    public void onRetryRequested() {
        presenter.retry();

    }

    /**
     * Builds the weekday choices from the schedule's map keys and preselects the weekday of the
     * class the user opened, compared case-insensitively. For keys {Mon, Tue} and a class starting
     * on a Tuesday, selectedDays becomes {false, true}. Clearing firstLoad stops onResume from
     * booking again, and the list is rebuilt so rows 0 to 3 reflect the schedule.
     */
    @Override
    public void onScheduleLoaded(ClassSchedule schedule) {
        classSchedule = schedule;
        daysOfWeek = new String[0];
        selectedDays = new boolean[daysOfWeek.length];
        daysOfWeek = new String[0];
        // The order of daysOfWeek follows the key set's iteration. It is saved with selectedDays
        // so both arrays are restored in the same order.
        Set<String> daysOfWeekSet = schedule.getDaysOfWeekString().keySet();
        daysOfWeek = new String[daysOfWeekSet.size()];
        selectedDays = new boolean[daysOfWeek.length];
        daysOfWeek = daysOfWeekSet.toArray(daysOfWeek);
        for (int i = 0; i < daysOfWeek.length; i++) {
            // Select the initial day user clicked on if possible
            if (dayFormatter.format(classObject.getStartDateTime()).equalsIgnoreCase(daysOfWeek[i])) {
                selectedDays[i] = true;
            }
        }


        firstLoad = false;
        setupReservationList();
        updateReservationCount();

        getDialogHelper().hideProgressDialog();


    }

    /**
     * Fragment result listeners are registered before anything else so dialog results are not
     * missed. The time zone is resolved before restoring the dates, because the saved millis are
     * rebuilt in it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerFragmentResultListeners();

        Bundle arguments = this.getArguments();
        if (arguments != null) {
            ScheduleClassSignupFragmentArgs args = ScheduleClassSignupFragmentArgs.fromBundle(arguments);
            classObject = args.getClassData();
        }
        firstLoad = true;

        session = getFMAApplication().getCredentialsManager();

        // ZoneId.of throws DateTimeException when the session's id is not a valid zone id.
        if (session.getTimeZone() != null) {
            zone = ZoneId.of(session.getTimeZone());
        } else {
            zone = ZoneId.systemDefault();
        }

        if (savedInstanceState == null) {
            if (classObject != null) {
                // Start and end both take the class start, so the first range covers one day and
                // the count row shows 1 until the schedule arrives.
                startDateTime = classObject.getStartDateTime();
                endDateTime = classObject.getStartDateTime();
            }
        } else {
            // Keys match onSaveInstanceState; getLong returns 0 when a key is absent.
            long savedStartDate = savedInstanceState.getLong("SAVED_START_DATE");
            long savedEndDate = savedInstanceState.getLong("SAVED_END_DATE");

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(savedStartDate);

            startDateTime = Instant.ofEpochMilli(savedStartDate).atZone(zone);

            endDateTime = Instant.ofEpochMilli(savedEndDate).atZone(zone);

            everyAmountValue = savedInstanceState.getString("SAVED_EVERY_AMOUNT_VALUE");
            everyTypeValue = savedInstanceState.getString("SAVED_EVERY_TYPE_VALUE");
            daysOfWeek = savedInstanceState.getStringArray("SAVED_DAYS_OF_WEEK");
            selectedDays = savedInstanceState.getBooleanArray("SAVED_SELECTED_DAYS_OF_WEEK");
            classSchedule = savedInstanceState.getParcelable("SAVED_CLASS_SCHEDULE");
            // A restored fragment already had its booking attempt, so onResume must not call
            // startBooking again.
            firstLoad = false;
        }

        // The presenter is kept for the fragment's lifetime and receives this fragment as its
        // listener.
        if (presenter == null) {
            presenter = new ClassSignupPresenter(this,
                    getFMAApplication().getCredentialsManager(),
                    this);
        }

        if (savedInstanceState != null) {
            if (getActivity() != null) {
                // A dialog that was open before recreation still holds the listener of the old
                // instance, so it is pointed at this instance's listeners.
                DialogFragment dialogFragment = DialogButtonFactory.findExistingDialog(getActivity());
                if (dialogFragment != null) {
                    restoreDialogListener(dialogFragment);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_schedule_class_signup, container, false);
    }

    /**
     * The clicked position is passed straight through as the picker code.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogFragment dialog = createPickerDialog(position);
        FragmentActivity activity = getActivity();
        if (dialog != null && activity != null) {
            DialogButtonFactory.showDialog(activity, dialog);
        }

    }

    /**
     * The progress dialog is hidden while paused; onResume shows it again if the presenter is
     * still loading.
     */
    @Override
    public void onPause() {
        super.onPause();
        getDialogHelper().hideProgressDialog();
        presenter.pause();
    }

    /**
     * Handles only request code 273, the code used by every calendar request here. On a grant, the
     * classes parked in the arguments are passed back to addClassesToCalendar, which then shows
     * the calendar dialog. On a denial, a rationale is offered only when the system allows it;
     * otherwise nothing more happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean hasPermission = false;
        if (requestCode == 273) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                if (shouldShowRequestPermissionRationale(PermissionChecks.Companion.getCalendarPermission())) {
                    String title = getString(R.string.permissions_request_title);
                    String message = getString(R.string.permissions_request_calendar, getString(R.string.app_name));
                    getDialogHelper().showIconDialog(title, message, R.drawable.ic_calendar, R.color.primaryAction, this::onCalendarPermissionRationale);
                }
            }
            if (hasPermission) {
                Bundle arguments = getArguments();
                if (arguments != null) {
                    ArrayList<ClassData> classDatas = arguments.getParcelableArrayList("CalendarHelper.SAVED_PERMISSION_OBJECT");
                    addClassesToCalendar(classDatas);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The presenter resumes and is attached before any branch, so callbacks can reach the view.
     * Only one branch runs: restore the progress dialog while loading; otherwise rebook after a
     * successful profile or billing screen; otherwise start the first booking.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        presenter.attachView(this);
        updateReservationCount();
        if (presenter.isLoading()) {
            getDialogHelper().showProgress(R.string.progress_dialog_processing_message);
        } else if (returnedFromActivity && classSchedule != null) {
            // The flag is cleared before clicking so a later resume does not book a second time.
            returnedFromActivity = false;
            // Runs onBookClicked as if the user pressed the button.
            bookButton.performClick();
        } else if (firstLoad) {
            startBooking();
        }
    }

    /**
     * The range is stored as epoch millis and rebuilt in the zone in onCreate; the schedule is
     * stored so updateReservationCount and booking work after recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("SAVED_START_DATE", startDateTime.toInstant().toEpochMilli());
        outState.putLong("SAVED_END_DATE", endDateTime.toInstant().toEpochMilli());
        outState.putString("SAVED_EVERY_AMOUNT_VALUE", everyAmountValue);
        outState.putString("SAVED_EVERY_TYPE_VALUE", everyTypeValue);
        outState.putStringArray("SAVED_DAYS_OF_WEEK", daysOfWeek);
        outState.putBooleanArray("SAVED_SELECTED_DAYS_OF_WEEK", selectedDays);
        outState.putParcelable("SAVED_CLASS_SCHEDULE", classSchedule);

    }

    /**
     * Wires the toolbar to the navigation graph for up navigation. It builds the list before the
     * schedule exists, which relies on classObject for the default weekday.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.appToolbar);

        NavController navController = FragmentKt.findNavController(this);
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(navController.getGraph()).build();
        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration);

        bookingHelper = new BookingViewHelper(view);

        bookButton = view.findViewById(R.id.bookAction);
        reservationList = view.findViewById(R.id.class_reservation_list);
        setupReservationList();

        bookButton.setOnClickListener(this::onBookClicked);

        applyBookingSettings();

    }

    /**
     * Does nothing until a schedule is loaded, so row 4 keeps its initial "1". Afterwards, it
     * shows how many dates getSelectedDates returns for the current days, interval and range.
     */
    private void updateReservationCount() {
        if (classSchedule != null) {
            List<Date> dates = ClassSignupPresenter.getSelectedDates(daysOfWeek, everyAmountValue, selectedDays, everyTypeValue, classSchedule, Date.from(startDateTime.toInstant()), Date.from(endDateTime.toInstant()));
            ReservationCellInfo count = reservationItems.get(4);
            count.setText("" + dates.size());
        }
    }

    /**
     * Applies book related settings and triggers view changes
     */
    private void applyBookingSettings() {
        // Settings are applied only when the session has a site; the packages flag stays false
        // when no location settings exist.
        GymSettings settings = null;
        if (session.getSite() != null) {
            settings = session.getSite().getSettings();
        }
        LocationMBOSettings locationMboSettings = session.getLocationMboSettings();
        boolean applyPackages = false;
        if (locationMboSettings != null) {
            applyPackages = locationMboSettings.getSubsInRed();
        }
        if (settings != null) {
            bookingHelper.applySettings(classObject, settings, applyPackages);
        }
    }

    /**
     * Called from onViewCreated and again from onScheduleLoaded; each call builds new row objects
     * and a new adapter, so earlier references to rows are replaced.
     */
    private void setupReservationList() {
        Resources res = getResources();
        String[] every_types = res.getStringArray(R.array.every_types);
        String[] every_amount = res.getStringArray(R.array.every_amount);

        // With no schedule or saved state, the single choice is the class's own weekday, checked.
        if (daysOfWeek == null || selectedDays == null) {
            daysOfWeek = new String[1];
            daysOfWeek[0] = dayFormatter.format(classObject.getStartDateTime());
            selectedDays = new boolean[1];
            selectedDays[0] = true;
        }
        if (everyAmountValue == null)
            everyAmountValue = every_amount[0];
        if (everyTypeValue == null)
            everyTypeValue = every_types[0];

        reservationItems = new ArrayList<>();

        String[] reservations = getResources().getStringArray(R.array.reservation_items);

        for (int i = 0; i < reservations.length; i++) {
            String string;
            boolean showArrow;
            ReservationCellInfo reservationCellInfo = new ReservationCellInfo();

            reservationCellInfo.setTitle(reservations[i]);

            switch (i) {
                case 0:
                    // Row 0, for example, gets the first amount and first type from the string
                    // arrays on a fresh screen.
                    string = getString(R.string.reservation_weeks_row, everyAmountValue, everyTypeValue);
                    showArrow = true;
                    break;
                case 1:
                    // Mirror of dayItemsListener: checked short names become the text and their
                    // full names the description.
                    String[] shortDaysOfTheWeek = new String[daysOfWeek.length];
                    selectedDayNames = new String[daysOfWeek.length];
                    int len = 0;
                    for (int x = 0; x < daysOfWeek.length; x++) {
                        if (selectedDays[x]) {
                            shortDaysOfTheWeek[len] = daysOfWeek[x];
                            try {
                                TemporalAccessor date = dayFormatter.parse(daysOfWeek[x]);
                                selectedDayNames[len] = weekdayFormatter.format(date);
                            } catch (DateTimeException e) {
                                e.printStackTrace();
                            }
                            len++;
                        }
                    }
                    String[] cleanedItems = new String[len];
                    System.arraycopy(shortDaysOfTheWeek, 0, cleanedItems, 0, len);
                    string = StringUtil.join(cleanedItems, " - ");
                    reservationCellInfo.setTextDescription(StringUtil.join(selectedDayNames, "-"));
                    showArrow = true;
                    break;
                case 2:
                    // Rows 2 and 3 show the short month form as text and the long month form as
                    // description.
                    string = String.format("(%s)", dayMonthFormatter.format(startDateTime));
                    reservationCellInfo.setTextDescription(String.format("(%s)", fullDayMonthFormatter.format(startDateTime)));
                    showArrow = true;
                    break;
                case 3:
                    string = String.format("(%s)", dayMonthFormatter.format(endDateTime));
                    reservationCellInfo.setTextDescription(String.format("(%s)", fullDayMonthFormatter.format(endDateTime)));
                    showArrow = true;
                    break;
                case 4:
                    // Placeholder count; updateReservationCount replaces it once a schedule is
                    // loaded.
                    string = "" + 1;
                    showArrow = false;
                    break;
                default:
                    string = "Error";
                    showArrow = false;
                    break;
            }
            reservationCellInfo.setText(string);
            reservationCellInfo.setShowArrow(showArrow);
            reservationItems.add(reservationCellInfo);


        }

        reservationAdapter = new ReservationAdapter(
                getActivity(),
                reservationItems);
        reservationList.setAdapter(reservationAdapter);
        reservationList.setOnItemClickListener(this);
    }

    /**
     * The presenter reports back through the Listener callbacks, such as onScheduleLoaded,
     * onMissingProfileFields, onMissingBillingInfo or onBookingError.
     */
    protected void startBooking() {
        getDialogHelper().showProgress(R.string.progress_dialog_processing_message);
        presenter.book(classObject);
    }


    /**
     * Matches the three dialog types this fragment creates and reattaches the matching listener.
     */
    protected void restoreDialogListener(DialogFragment dialog) {
        if (dialog instanceof MaterialDatePicker) {
            listenToPicker((MaterialDatePicker) dialog);
        } else if (dialog instanceof EveryMonthWeekWheelDialogFragment) {
            ((EveryMonthWeekWheelDialogFragment) dialog).setListener(weekItemsListener);
        } else if (dialog instanceof MultipleStringItemsFragmentDialog) {
            ((MultipleStringItemsFragmentDialog) dialog).setListener(dayItemsListener);
        }

    }

    /**
     * Logs the request parameters, and on success updates local state from the earliest booked
     * class. That update covers the visit, an optional review alarm when calendar sync is on, the
     * status and count, and a geofence broadcast when location permission is held. The booking
     * summary dialog is shown on success and on failure alike.
     */
    @Override
    public void onClassesAdded(Integer[] ids, boolean isWaitList, AddClientsToClassesResponse result) {
        getDialogHelper().hideProgressDialog();
        Map<String, String> params = new HashMap<>();
        IdentityUserId userId = userViewModel.getValue().getSelectedUserId();
        // HashMap accepts a null value, so a missing selected user is logged as null rather than
        // skipped.
        params.put("clientID", userId == null ? null : userId.getValue());
        params.put("classIDs", TextUtils.join(",", ids));
        params.put("isWaitList", String.valueOf(false));
        params.put("API response Status", result.getStatus());

        ArrayList<ClassData> classListData = new ArrayList<>(result.getClasses());
        final boolean isSuccess = result.isSuccess();
        final FragmentActivity activity = getActivity();
        if (isSuccess) {
            trackBookingEvent("completed", null);
            // After sorting with the date comparator, index 0 is the class the visit and alarm are
            // built from.
            Collections.sort(classListData, GetClassesResponse.getClassDataComparatorByDate());
            ClassData classData = classListData.get(0);
            Visit visit = new Visit();
            visit.setId(classData.getId());
            visit.setClassName(classData.getClassDescription().getName());
            visit.setStartTimeString(DateFormatter.formatTime(classData.getStartDateTime()));
            visit.setEndTimeString(DateFormatter.formatDate(classData.getEndDateTime()));

            if (session.isCalendarSyncEnabled()) {
                String locationName;
                if (getFMAApplication().getGym() != null) {
                    locationName = getFMAApplication().getGym().getName();
                } else {
                    locationName = getString(R.string.app_name);
                }
                AlarmScheduler.scheduleClassReview(getContext(),
                        classData.getId(),
                        (int) KoinJavaComponent.<GetSelectedGymId>get(GetSelectedGymId.class).getGymId(), // the location the splash opens the review at
                        locationName,
                        classData.getEndDateTime(),
                        userId);
            }
            Visit[] visits = {
                    visit
            };
            classObject.setVisits(visits);
            classObject.setStatus(new Status(2, ""));
            // The registered count is raised only for classes that report a positive capacity.
            if (classObject.getCapacity() > 0) {
                classObject.setNumberRegistered(classObject.getNumberRegistered() + 1);
            }

            if (activity != null && PermissionChecks.Companion.hasLocationPermission(activity)) {
                Intent geofenceRegistrationIntent = new Intent(getContext(), GeofenceRegistrationReceiver.class);
                geofenceRegistrationIntent.setAction("com.weldaza.reformfittrainingclub.GEOFENCE_REGISTER");
                activity.sendBroadcast(geofenceRegistrationIntent);
            }
        } else {
            trackBookingEvent("failed", result.getMergedErrorMessages());
            params.put(NewRelicKeyword.ERROR_MESSAGE.getValue(), result.getMergedErrorMessages());
        }

        // The positive button goes to the calendar flow, any other button pops back, and the
        // details callback opens the class share intent.
        DialogFragment dialog = RecurringClassesFragmentDialog.newInstance(R.string.booking_summary,
                classListData,
                (dialog1, which) -> onCalendarDialogResult(classListData, dialog1, which),
                this::onDetailsDialogConfirmed);
        AnalyticsTracker2.getInstance().trackEvent("AddClientsToClasses", params);
        if (activity != null) {
            DialogButtonFactory.showDialog(activity, dialog);
        }
    }

    /**
     * Adds only classes without merged messages to the calendar. With three booked classes and one
     * carrying messages, two events are offered.
     */
    @SuppressWarnings("unused")
    private void onCalendarDialogResult(ArrayList<ClassData> classListData, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ArrayList<ClassData> noConflictsList = new ArrayList<>();
            for (ClassData classData : classListData) {
                if (classData.getMergedMessages() == null || classData.getMergedMessages().size() == 0) {
                    noConflictsList.add(classData);
                }
            }
            addClassesToCalendar(noConflictsList);
        } else {
            NavController navController = FragmentKt.findNavController(this);
            navController.popBackStack();
        }
    }

    /**
     * Uses the same getSelectedDates call as the count row, so the dates sent to the presenter
     * match the number the user saw.
     */
    protected void bookClass(Integer id) {
        trackBookingEvent("started", null);
        getDialogHelper().showProgress(R.string.progress_dialog_processing_message);
        List<Date> dates = ClassSignupPresenter.getSelectedDates(daysOfWeek, everyAmountValue, selectedDays, everyTypeValue, classSchedule, Date.from(startDateTime.toInstant()), Date.from(endDateTime.toInstant()));
        presenter.bookRecurringClass(session, dates, Date.from(startDateTime.toInstant()), Date.from(endDateTime.toInstant()), id, classSchedule.getId());
    }

    private void onDetailsDialogConfirmed(DialogInterface dialog) {
        openClassDetails();
    }


    /**
     * Class attributes are attached only when a class is present; the error message is added only
     * for failures.
     */
    private void trackBookingEvent(String status, String error) {
        final Map params = new HashMap<>();
        if (classObject != null) {
            params.put(NewRelicKeyword.IS_SINGLE_DAY_ENROLLMENT, String.valueOf(classObject instanceof Enrollment));
            params.put(NewRelicKeyword.IS_PICK_A_SPOT, "false");
            // Reads the first content format entry and checks whether it contains the simple class
            // name of BookedStatus.
            final boolean isLiveStream = classObject.getContentFormats()[0]
                    .contains(BookingStatus.BookedStatus.class.getSimpleName());
            params.put(NewRelicKeyword.IS_LIVESTREAM, String.valueOf(isLiveStream));
            params.put(NewRelicKeyword.BOOKABILITY_STATUS, Analytics.getBookabilityStatusName(classObject.getOriginalBookabilityStatusId()));
        }

        if (error != null) {
            params.put(NewRelicKeyword.ERROR_MESSAGE, error);
        }

        Analytics.trackEvent("Book Recurring Class", "class-details", "class-booking", "book-recurring", status, params);
    }

    /**
     * Same pattern as the profile case; the info dialog's result arrives in onBillingInfoResult
     * through its request key.
     */
    @Override
    public void onMissingBillingInfo() {
        trackBookingEvent("failed", "User has missing billing info");

        getDialogHelper().hideProgressDialog();

        DialogNavigator.navigateToInfoDialog(FragmentKt.findNavController(this),
                getString(R.string.profile_missing_billing_info_title),
                getString(R.string.profile_missing_billing_info),
                getString(R.string.profile_missing_billing_info_button),
                getString(R.string.not_now),
                "book.info.dialog.update.billing.info");
    }

    /**
     * Only action value 3 launches the payment card screen; any other value leaves the user here.
     */
    private void onBillingInfoResult(String requestKey, Bundle result) {
        int action = result.getInt("book.info.dialog.result.action");
        if (action == 3) {
            Intent intent = AddPaymentCardActivity.newIntent(this.requireContext(), null, true);
            billingResultLauncher.launch(intent);
        }
    }

    /**
     * Only action value 3 opens profile editing, and only while an activity is attached.
     */
    private void onProfileUpdateResult(String requestKey, Bundle result) {
        int action = result.getInt("book.info.dialog.result.action");
        if (action == 3) {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, EditProfileActivity.class);
                profileResultLauncher.launch(intent);
            }
        }
    }

    /**
     * No booking happens here; onResume sees the flag and presses book once the fragment is
     * visible again.
     */
    private void onProfileResult(ActivityResult result) {
        // On success, re-trigger the book method
        if (result.getResultCode() == Activity.RESULT_OK) {
            returnedFromActivity = true;
        }
    }

    private void onBillingResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            returnedFromActivity = true;
        }
    }

    /**
     * Re-requests with code 273 so the result lands in the same branch of
     * onRequestPermissionsResult.
     */
    private void onCalendarPermissionRationale(DialogInterface dialogInterface) {
        requestPermissions(PermissionChecks.Companion.getCalendarPermissions(), 273);
    }

    /**
     * Used as the calendar dialog's completion callback to leave the screen.
     */
    private void navigateBack(DialogInterface dialogInterface, int i) {
        NavController navController = FragmentKt.findNavController(this);
        navController.popBackStack();
    }

    private void requestCalendarPermissionAgain(DialogInterface dialogInterface) {
        requestPermissions(PermissionChecks.Companion.getCalendarPermissions(), 273);
    }

    /**
     * The range picker's selection is a Pair of start and end millis, hence the cast.
     */
    private void listenToPicker(MaterialDatePicker dateRangePicker) {
        dateRangePicker.addOnPositiveButtonClickListener(selection -> onDateRangePicked((Pair<Long, Long>) selection));
    }

    @SuppressWarnings("unused")
    private void onDateRangePicked(Pair<Long, Long> dateSelection) {

        ZonedDateTime startDate = Instant.ofEpochMilli(dateSelection.first).atZone(ZoneId.of("UTC")).toLocalDate().atStartOfDay(zone);
        ZonedDateTime endDate = Instant.ofEpochMilli(dateSelection.second).atZone(ZoneId.of("UTC")).toLocalDate().atStartOfDay(zone);

        setDateRange(startDate, endDate);
    }

    @SuppressWarnings("unused")
    private void onBookClicked(View clickedView) {
        // Booking needs a loaded schedule with a class description; otherwise the click is
        // ignored.
        if (classSchedule != null) {
            ClassDescription classDescription = classSchedule.getClassDescription();
            if (classDescription != null) {
                bookClass(classDescription.getId());
            }
        }
    }

    /**
     * Updates rows 2 and 3 with short and long text, then recounts before redrawing. The range is
     * not checked for order here.
     */
    private void setDateRange(ZonedDateTime start, ZonedDateTime end) {

        startDateTime = start;

        String starDateText = String.format("(%s)", dayMonthFormatter.format(startDateTime));
        ReservationCellInfo cellInfo = reservationItems.get(2);
        cellInfo.setTextDescription(String.format("(%s)", fullDayMonthFormatter.format(startDateTime)));
        cellInfo.setText(starDateText);

        endDateTime = end;

        String endDateText = String.format("(%s)", dayMonthFormatter.format(endDateTime));
        cellInfo = reservationItems.get(3);
        cellInfo.setTextDescription(String.format("(%s)", fullDayMonthFormatter.format(endDateTime)));
        cellInfo.setText(endDateText);

        updateReservationCount();
        reservationAdapter.notifyDataSetChanged();
    }

    /**
     * The share intent helper builds the intent; it is started only while an activity is attached.
     */
    private void openClassDetails() {
        Context c = getActivity();
        if (c != null) {
            Intent intent = ShareIntentsKt.classShareIntent(requireContext(), classObject);
            c.startActivity(intent);
        }
    }

    /**
     * Keys match those passed to navigateToInfoDialog. With this fragment as lifecycle owner,
     * results are delivered only while it is at least started.
     */
    private void registerFragmentResultListeners() {
        getParentFragmentManager().setFragmentResultListener("book.info.dialog.update.profile", this, this::onProfileUpdateResult);
        getParentFragmentManager().setFragmentResultListener("book.info.dialog.update.billing.info", this, this::onBillingInfoResult);
    }
}
