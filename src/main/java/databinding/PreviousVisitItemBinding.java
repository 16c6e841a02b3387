/*
 * Binds one past-visit row: a ConstraintLayout root with text views for date, time, time zone,
 * duration, class, staff, location and spot, a spot icon, a rating bar and two buttons, all found
 * by id.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class PreviousVisitItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView timeZone;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView className;

  @NonNull
  public final TextView staffName;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final ImageView spotIcon;

  @NonNull
  public final TextView spotName;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button viewMetricsActionButton;

  private PreviousVisitItemBinding(@NonNull View root) {
    this.rootView = (ConstraintLayout) root;
    this.startDate = root.findViewById(R.id.startDate);
    this.startTime = root.findViewById(R.id.startTime);
    this.timeZone = root.findViewById(R.id.timeZone);
    this.duration = root.findViewById(R.id.duration);
    this.className = root.findViewById(R.id.className);
    this.staffName = root.findViewById(R.id.staffName);
    this.locationName = root.findViewById(R.id.locationName);
    // The ids here are spot_icon, spot_name and view_metrics_action_button in snake case, unlike
    // the camel-case field names, so search the layout for those forms.
    this.spotIcon = root.findViewById(R.id.spot_icon);
    this.spotName = root.findViewById(R.id.spot_name);
    // The rating bar is found like the text views; this binding neither reads nor sets its rating.
    this.ratingBar = root.findViewById(R.id.ratingBar);
    this.actionButton = root.findViewById(R.id.actionButton);
    this.viewMetricsActionButton = root.findViewById(R.id.view_metrics_action_button);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviousVisitItemBinding bind(@NonNull View root) {
    // Takes an already inflated row; a root other than ConstraintLayout makes the constructor's
    // cast throw.
    return new PreviousVisitItemBinding(root);
  }
}
