/*
 * Binds an already-inflated pass info view by resolving a divider, three text views and a barrier
 * under the given root and keeping them as final fields. bind checks the ids one after another,
 * stops at the first one not found and reports that resource name in a NullPointerException. There
 * is no inflate method, so callers supply the view, and its root must be a ConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldaza.reformfittrainingclub.R;

public final class PassInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView passDescription;

  @NonNull
  public final TextView passRemaining;

  @NonNull
  public final TextView passRenewalDate;

  @NonNull
  public final Barrier remainingBarrier;

  private PassInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView passDescription, @NonNull TextView passRemaining,
      @NonNull TextView passRenewalDate, @NonNull Barrier remainingBarrier) {
    this.rootView = rootView;
    this.divider = divider;
    this.passDescription = passDescription;
    this.passRemaining = passRemaining;
    this.passRenewalDate = passRenewalDate;
    this.remainingBarrier = remainingBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it holding the id that failed; with
    // the divider present but passDescription absent, the message names passDescription.
    missingId: {
      // The view found under dividerView is stored in the field named divider.
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.passDescription;
      TextView passDescription = ViewBindings.findChildViewById(rootView, id);
      if (passDescription == null) {
        break missingId;
      }

      id = R.id.passRemaining;
      TextView passRemaining = ViewBindings.findChildViewById(rootView, id);
      if (passRemaining == null) {
        break missingId;
      }

      id = R.id.passRenewalDate;
      TextView passRenewalDate = ViewBindings.findChildViewById(rootView, id);
      if (passRenewalDate == null) {
        break missingId;
      }

      id = R.id.remainingBarrier;
      Barrier remainingBarrier = ViewBindings.findChildViewById(rootView, id);
      if (remainingBarrier == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new PassInfoBinding((ConstraintLayout) rootView, dividerView, passDescription,
          passRemaining, passRenewalDate, remainingBarrier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
