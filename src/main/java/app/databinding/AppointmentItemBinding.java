/*
 * Holds direct references to every view of one appointment item, rooted at a ConstraintLayout. An
 * instance can be obtained only through the static bind. bind looks up each required view below
 * the given root in a fixed order. If any view is absent, it throws a NullPointerException naming
 * that id's resource; otherwise it hands all the views to the private constructor. No view is
 * optional, so every public field of a returned binding is non-null.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.reformfittrainingclub.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class AppointmentItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Barrier actionsBarrier;

  @NonNull
  public final Barrier bottomDividerBarrier;

  @NonNull
  public final TextView className;

  @NonNull
  public final TextView duration;

  /**
   * Typed as a Barrier and looked up under R.id.guideline; a view of another type under that id
   * would fail the cast in bind.
   */
  @NonNull
  public final Barrier guideline;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final CircularProgressIndicator primaryProgressBar;

  @NonNull
  public final MaterialButton secondaryAction;

  @NonNull
  public final CircularProgressIndicator secondaryProgressBar;

  @NonNull
  public final ImageView spotIcon;

  @NonNull
  public final TextView spotName;

  @NonNull
  public final TextView staffName;

  @NonNull
  public final TextView staffSubstituteLabel;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView timeZone;

  @NonNull
  public final TextView waitlistLabel;

  @NonNull
  public final TextView waitlistPosition;

  /**
   * Private, so instances come only from bind after every lookup succeeded. The constructor just
   * stores the references and does no checks of its own.
   */
  private AppointmentItemBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull Barrier actionsBarrier, @NonNull Barrier bottomDividerBarrier,
      @NonNull TextView className, @NonNull TextView duration, @NonNull Barrier guideline,
      @NonNull TextView locationName, @NonNull CircularProgressIndicator primaryProgressBar,
      @NonNull MaterialButton secondaryAction,
      @NonNull CircularProgressIndicator secondaryProgressBar, @NonNull ImageView spotIcon,
      @NonNull TextView spotName, @NonNull TextView staffName,
      @NonNull TextView staffSubstituteLabel, @NonNull TextView startDate,
      @NonNull TextView startTime, @NonNull TextView timeZone, @NonNull TextView waitlistLabel,
      @NonNull TextView waitlistPosition) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionsBarrier = actionsBarrier;
    this.bottomDividerBarrier = bottomDividerBarrier;
    this.className = className;
    this.duration = duration;
    this.guideline = guideline;
    this.locationName = locationName;
    this.primaryProgressBar = primaryProgressBar;
    this.secondaryAction = secondaryAction;
    this.secondaryProgressBar = secondaryProgressBar;
    this.spotIcon = spotIcon;
    this.spotName = spotName;
    this.staffName = staffName;
    this.staffSubstituteLabel = staffSubstituteLabel;
    this.startDate = startDate;
    this.startTime = startTime;
    this.timeZone = timeZone;
    this.waitlistLabel = waitlistLabel;
    this.waitlistPosition = waitlistPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppointmentItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is assigned before each lookup, so on a break it
    // names exactly the view that was not found.
    int id;
    // Labelled block: a failed lookup breaks out to the error path below, while full success
    // returns from inside it. The code after the block therefore runs only on failure.
    missingId: {
      id = R.id.actionButton;
      // Searches the descendants of rootView, not rootView itself. The result is cast to the
      // declared type, so a view of another type under this id throws ClassCastException instead
      // of breaking out.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionsBarrier;
      Barrier actionsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (actionsBarrier == null) {
        break missingId;
      }

      id = R.id.bottomDividerBarrier;
      Barrier bottomDividerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerBarrier == null) {
        break missingId;
      }

      id = R.id.className;
      TextView className = ViewBindings.findChildViewById(rootView, id);
      if (className == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.guideline;
      Barrier guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.primary_progress_bar;
      CircularProgressIndicator primaryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (primaryProgressBar == null) {
        break missingId;
      }

      id = R.id.secondary_action;
      MaterialButton secondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAction == null) {
        break missingId;
      }

      id = R.id.secondary_progress_bar;
      CircularProgressIndicator secondaryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryProgressBar == null) {
        break missingId;
      }

      id = R.id.spot_icon;
      ImageView spotIcon = ViewBindings.findChildViewById(rootView, id);
      if (spotIcon == null) {
        break missingId;
      }

      id = R.id.spot_name;
      TextView spotName = ViewBindings.findChildViewById(rootView, id);
      if (spotName == null) {
        break missingId;
      }

      id = R.id.staffName;
      TextView staffName = ViewBindings.findChildViewById(rootView, id);
      if (staffName == null) {
        break missingId;
      }

      id = R.id.staffSubstituteLabel;
      TextView staffSubstituteLabel = ViewBindings.findChildViewById(rootView, id);
      if (staffSubstituteLabel == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.timeZone;
      TextView timeZone = ViewBindings.findChildViewById(rootView, id);
      if (timeZone == null) {
        break missingId;
      }

      id = R.id.waitlistLabel;
      TextView waitlistLabel = ViewBindings.findChildViewById(rootView, id);
      if (waitlistLabel == null) {
        break missingId;
      }

      id = R.id.waitlistPosition;
      TextView waitlistPosition = ViewBindings.findChildViewById(rootView, id);
      if (waitlistPosition == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the item's root is not a ConstraintLayout.
      // Every view passed here has been checked non-null above.
      return new AppointmentItemBinding((ConstraintLayout) rootView, actionButton, actionsBarrier,
          bottomDividerBarrier, className, duration, guideline, locationName, primaryProgressBar,
          secondaryAction, secondaryProgressBar, spotIcon, spotName, staffName, staffSubstituteLabel,
          startDate, startTime, timeZone, waitlistLabel, waitlistPosition);
    }
    // Example: if startDate is absent, the block breaks with id equal to R.id.startDate, and the
    // message carries its full resource name from the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first absent view, so only one missing id is reported even when several
    // are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
