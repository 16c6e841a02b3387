/*
 * Inflates the location picker layout and wraps its country, state and studio spinners and its
 * save button. inflate does the inflating and all the lookups in one step, and the private
 * constructor only stores what it is given. The caller places the returned root wherever it is
 * shown.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.weldaza.fma.views.widgets.SmartSpinner;
import com.weldaza.reformfittrainingclub.R;

public final class LocationPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartSpinner countrySpinner;

  @NonNull
  public final SmartSpinner stateSpinner;

  @NonNull
  public final SmartSpinner studioSpinner;

  @NonNull
  public final Button saveButton;

  private LocationPickerBinding(@NonNull LinearLayout rootView, @NonNull SmartSpinner countrySpinner,
      @NonNull SmartSpinner stateSpinner, @NonNull SmartSpinner studioSpinner, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.countrySpinner = countrySpinner;
    this.stateSpinner = stateSpinner;
    this.studioSpinner = studioSpinner;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root is not added anywhere, and its layout_*
    // attributes get no parent to resolve against; the caller must attach it.
    View root = inflater.inflate(R.layout.location_picker, null, false);
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new LocationPickerBinding((LinearLayout) root, root.findViewById(R.id.country_spinner),
        root.findViewById(R.id.state_spinner), root.findViewById(R.id.studio_spinner), root.findViewById(R.id.save_button));
  }
}
