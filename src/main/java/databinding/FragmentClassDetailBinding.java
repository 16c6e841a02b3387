/*
 * Inflates the class detail screen and, once both a ClassDetailViewModel and a lifecycle owner are
 * given, wires its views to that model's LiveData and click actions. The view models must be set
 * before setLifecycleOwner, which reads them once; the private helpers text, shown and textRes
 * observe through the stored owner and turn empty or false values into GONE. Nested holders group
 * the toolbar and the two description texts, and the spot and user sections are handed to their
 * own bindings.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;
import app.databinding.AccountHeaderBinding;
import app.databinding.DescriptionBinding;
import app.databinding.SpotSelectBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.weldaza.fma.feature.book.presentation.viewmodel.ClassDetailViewModel;
import com.weldaza.fma.feature.familyaccounts.presentation.UserViewModel;
import com.weldaza.reformfittrainingclub.R;

/** Class details (fragment_class_detail): the class's header (with add to calendar), instructor, spot, description and the booking buttons, bound to ClassDetailViewModel. */
public final class FragmentClassDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same FrameLayout as rootView; the constructor casts the inflated root to both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbarBinding;

  @NonNull
  public final Description classDescription;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView time;

  @NonNull
  public final Button addToCalendar;

  @NonNull
  public final TextView location;

  /**
   * Shows the booking status subtitle, and a tap runs the status model's warning check.
   */
  @NonNull
  public final TextView staff;

  @NonNull
  public final TextView message;

  @NonNull
  public final SpotSelectBinding classSpotReservation;

  /** Whom the booking is for (the selected family member), with a switch. */
  @NonNull
  public final AccountHeaderBinding user;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final View snackbarAnchor;

  @NonNull
  public final ProgressBar loading;

  /**
   * Read only inside setLifecycleOwner, so setting it afterwards binds nothing until that method
   * runs again.
   */
  private ClassDetailViewModel classDetailViewModel;

  /**
   * Optional: when null, the family-member header is left unbound.
   */
  private UserViewModel userViewModel;

  /**
   * Kept so the helpers can observe with it, which is why setLifecycleOwner assigns it first.
   */
  private LifecycleOwner lifecycleOwner;

  public static final class Toolbar {
    @NonNull
    public final MaterialToolbar toolbar;

    Toolbar(@NonNull View root) {
      this.toolbar = root.findViewById(R.id.toolbar);
    }
  }

  /**
   * Binds the class description and prerequisite notes, each a DescriptionBinding whose textView
   * the screen fills.
   */
  public static final class Description {
    @NonNull
    public final DescriptionBinding descriptionText;

    @NonNull
    public final DescriptionBinding prerequisiteNotes;

    Description(@NonNull View root) {
      this.descriptionText = DescriptionBinding.bind(root.findViewById(R.id.descriptionText));
      this.prerequisiteNotes = DescriptionBinding.bind(root.findViewById(R.id.prerequisiteNotes));
    }
  }

  private FragmentClassDetailBinding(@NonNull View root) {
    this.rootView = (FrameLayout) root;
    this.container = (FrameLayout) root;
    this.toolbarBinding = new Toolbar(root);
    this.classDescription = new Description(root);
    this.name = root.findViewById(R.id.classDetailName);
    this.date = root.findViewById(R.id.classDetailDate);
    this.time = root.findViewById(R.id.classDetailTime);
    this.addToCalendar = root.findViewById(R.id.classDetailAddToCalendar);
    this.location = root.findViewById(R.id.classDetailLocation);
    this.staff = root.findViewById(R.id.classDetailStaff);
    this.message = root.findViewById(R.id.classDetailMessage);
    this.classSpotReservation = SpotSelectBinding.bind(root.findViewById(R.id.classSpotReservation));
    this.user = AccountHeaderBinding.bind(root.findViewById(R.id.classDetailUser));
    this.primaryButton = root.findViewById(R.id.classDetailPrimaryButton);
    this.secondaryButton = root.findViewById(R.id.classDetailSecondaryButton);
    this.snackbarAnchor = root.findViewById(R.id.snackbarAnchor);
    this.loading = root.findViewById(R.id.classDetailLoading);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the caller attaches getRoot(); the layout root must be a
    // FrameLayout.
    return new FragmentClassDetailBinding(inflater.inflate(R.layout.fragment_class_detail, null, false));
  }

  public ClassDetailViewModel getClassDetailViewModel() {
    return classDetailViewModel;
  }

  public void setClassDetailViewModel(ClassDetailViewModel classDetailViewModel) {
    this.classDetailViewModel = classDetailViewModel;
  }

  public UserViewModel getUserViewModel() {
    return userViewModel;
  }

  public void setUserViewModel(UserViewModel userViewModel) {
    this.userViewModel = userViewModel;
  }

  public LifecycleOwner getLifecycleOwner() {
    return lifecycleOwner;
  }

  /** Binds the views to the view model for as long as [owner] lives. */
  public void setLifecycleOwner(LifecycleOwner owner) {
    this.lifecycleOwner = owner;
    ClassDetailViewModel vm = classDetailViewModel;
    // Either one missing leaves the views unbound, though the owner is still stored.
    if (vm == null || owner == null) return;
    text(vm.getClassHeaderViewModel().getTitle(), name);
    text(vm.getClassHeaderViewModel().getDateText(), date);
    text(vm.getClassHeaderViewModel().getTimeText(), time);
    // The location line shows the class title model's title, and the staff line the booking status
    // subtitle.
    text(vm.getClassTitleViewModel().getTitle(), location);
    text(vm.getBookingStatusViewModel().getSubtitle(), staff);
    text(vm.getClassDetailViewModel2().getDescription(), classDescription.descriptionText.textView);
    // The prerequisite notes view takes the second detail model's title.
    text(vm.getClassDetailViewModel2().getTitle(), classDescription.prerequisiteNotes.textView);
    textRes(vm.getMessageResIdLive(), message);
    // The spot section gets its own model and owner, and shows only while showSpotReservation is
    // true.
    classSpotReservation.setViewModel(vm.getSpotReservationViewModel());
    classSpotReservation.setLifecycleOwner(owner);
    shown(vm.getShowSpotReservationLive(), classSpotReservation.getRoot());
    UserViewModel users = userViewModel;
    if (users != null) {
      // The user header appears only when there are related users, and its booking view model is
      // the waitlist status model.
      shown(users.getHasRelatedUsersLive(), user.getRoot());
      user.setUserViewModel(users);
      user.setBookingViewModel(vm.getWaitlistStatusViewModel());
      user.setLifecycleOwner(owner);
    }
    // Button labels come from resource ids, so a 0 or empty_message id hides the button.
    textRes(vm.getTitleResLive(), primaryButton);
    textRes(vm.getSecondaryButtonResLive(), secondaryButton);
    // not while the class (re)loads: after another user is picked, its booking state is the previous user's until then
    Observer<Boolean> enabled = ignored -> primaryButton.setEnabled(Boolean.TRUE.equals(vm.getBookActionVisibleLive().getValue())
        && !Boolean.TRUE.equals(vm.getLoadingLive().getValue()));
    // Both sources feed one observer that rereads both values, so a change to either recomputes
    // the state: visible true with loading true disables the button, and loading turning false
    // enables it. Null counts as false.
    vm.getBookActionVisibleLive().observe(owner, enabled);
    vm.getLoadingLive().observe(owner, enabled);
    // The progress bar shows only while loading is true.
    shown(vm.getLoadingLive(), loading);
    primaryButton.setOnClickListener(v -> vm.primaryAction());
    secondaryButton.setOnClickListener(v -> vm.secondaryAction());
    staff.setOnClickListener(v -> vm.getBookingStatusViewModel().checkShouldShowWarning());
    // The calendar button appears only while showAddToCalendar is true, and a tap reports the
    // addition to the header model.
    shown(vm.getClassHeaderViewModel().getShowAddToCalendar(), addToCalendar);
    addToCalendar.setOnClickListener(v -> vm.getClassHeaderViewModel().onCalendarAdded());
  }

  /**
   * Sets the text and hides the view for null or empty text, so a blank field takes no space.
   */
  private <T extends CharSequence> void text(LiveData<T> live, TextView view) {
    live.observe(lifecycleOwner, (Observer<T>) value -> {
      view.setText(value);
      view.setVisibility(value == null || value.length() == 0 ? View.GONE : View.VISIBLE);
    });
  }

  private void shown(LiveData<Boolean> live, View view) {
    live.observe(lifecycleOwner, shown -> view.setVisibility(Boolean.TRUE.equals(shown) ? View.VISIBLE : View.GONE));
  }

  private void textRes(LiveData<Integer> live, TextView view) {
    live.observe(lifecycleOwner, res -> {
      // A resource id of 0, null or empty_message hides the view and leaves its old text; any
      // other id sets the text and shows it.
      boolean shown = res != null && res != 0 && res != R.string.empty_message;
      if (shown) view.setText(res);
      view.setVisibility(shown ? View.VISIBLE : View.GONE);
    });
  }
}
