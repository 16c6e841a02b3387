/*
 * Binds an already inflated edit-profile layout, with a ConstraintLayout root, to typed fields
 * found by id: the scrolling form, its header texts, phone, address, emergency contact and
 * personal inputs, the waiver and email checkboxes, and the action buttons. Each input has a
 * TextInputLayout field of the matching name. The loading overlay is exposed as a ViewBinding
 * whose getRoot returns the overlay view found at bind time. bind is the only way in and does no
 * inflating.
 */
package databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.weldaza.fma.feature.profile.NoInputAutocompleteTextView;
import com.weldaza.reformfittrainingclub.R;

public final class FragmentEditMyProfileBinding implements ViewBinding {
  /** The overlay shown while the profile is sent. */
  @NonNull
  public final ViewBinding loadingOverlay;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView form;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button callStudioButton;

  /**
   * Each phone, address and contact input below comes as a TextInputLayout and a TextInputEditText
   * of the same name, found independently, so a renamed id in the layout affects only its own
   * field.
   */
  @NonNull
  public final TextInputLayout cellPhoneLayout;

  @NonNull
  public final TextInputEditText cellPhoneInput;

  @NonNull
  public final TextInputLayout workPhoneLayout;

  @NonNull
  public final TextInputEditText workPhoneInput;

  @NonNull
  public final TextInputLayout homePhoneLayout;

  @NonNull
  public final TextInputEditText homePhoneInput;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextInputEditText addressInput;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputEditText cityInput;

  @NonNull
  public final TextInputLayout postalCodeLayout;

  @NonNull
  public final TextInputEditText postalCodeInput;

  @NonNull
  public final TextInputLayout emergencyContactNameLayout;

  @NonNull
  public final TextInputEditText emergencyContactNameInput;

  @NonNull
  public final TextInputLayout emergencyContactRelationshipLayout;

  @NonNull
  public final TextInputEditText emergencyContactRelationshipInput;

  @NonNull
  public final TextInputLayout emergencyContactPhoneLayout;

  @NonNull
  public final TextInputEditText emergencyContactPhoneInput;

  @NonNull
  public final TextInputLayout emergencyContactEmailLayout;

  @NonNull
  public final TextInputEditText emergencyContactEmailInput;

  @NonNull
  public final TextInputLayout middleNameLayout;

  @NonNull
  public final TextInputEditText middleNameInput;

  @NonNull
  public final TextInputLayout birthDateLayout;

  @NonNull
  public final TextInputEditText birthDateInput;

  /**
   * Gender and referral use NoInputAutocompleteTextView, while country and province use the plain
   * AutoCompleteTextView; the layout's views for these ids must match those types, or the
   * assignment fails with ClassCastException.
   */
  @NonNull
  public final TextInputLayout genderLayout;

  @NonNull
  public final NoInputAutocompleteTextView genderInput;

  @NonNull
  public final TextInputLayout referralLayout;

  @NonNull
  public final NoInputAutocompleteTextView referralInput;

  @NonNull
  public final TextInputLayout countryLayout;

  @NonNull
  public final AutoCompleteTextView countryInput;

  @NonNull
  public final TextInputLayout provinceLayout;

  @NonNull
  public final AutoCompleteTextView provinceInput;

  /**
   * The waiver and email opt-in checkboxes each have a TextInputLayout too, found under their own
   * ids.
   */
  @NonNull
  public final TextInputLayout liabilityWaiverLayout;

  @NonNull
  public final CheckBox liabilityWaiverCheckBox;

  @NonNull
  public final Button readWaiverButton;

  @NonNull
  public final TextInputLayout emailOptInLayout;

  @NonNull
  public final CheckBox emailOptInCheckBox;

  /**
   * Section headers, plain TextViews with no input of their own.
   */
  @NonNull
  public final TextView emergencyContactHeader;

  @NonNull
  public final TextView additionalInfoHeader;

  /**
   * Three action buttons; this binding sets no listeners, so the owner wires them.
   */
  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button editAccountButton;

  /**
   * resendVerificationButton and editAccountButton are plain Buttons found like the rest, and
   * their visibility is left to the owner.
   */
  @NonNull
  public final Button resendVerificationButton;

  /**
   * Each field is one findViewById under root, which searches root and its descendants; the layout
   * must contain every id, as a missing one yields null.
   */
  private FragmentEditMyProfileBinding(@NonNull View root) {
    // root must be a ConstraintLayout, or this cast throws.
    this.rootView = (ConstraintLayout) root;
    // Looked up once here, so the overlay's getRoot always returns this view.
    View overlay = root.findViewById(R.id.loadingOverlay);
    // ViewBinding has getRoot as its single abstract method, which lets this lambda implement it
    // directly.
    this.loadingOverlay = () -> overlay;
    this.form = root.findViewById(R.id.form);
    this.nameText = root.findViewById(R.id.nameText);
    this.messageText = root.findViewById(R.id.messageText);
    this.callStudioButton = root.findViewById(R.id.callStudioButton);
    this.cellPhoneLayout = root.findViewById(R.id.cellPhoneLayout);
    this.cellPhoneInput = root.findViewById(R.id.cellPhoneInput);
    this.workPhoneLayout = root.findViewById(R.id.workPhoneLayout);
    this.workPhoneInput = root.findViewById(R.id.workPhoneInput);
    this.homePhoneLayout = root.findViewById(R.id.homePhoneLayout);
    this.homePhoneInput = root.findViewById(R.id.homePhoneInput);
    this.addressLayout = root.findViewById(R.id.addressLayout);
    this.addressInput = root.findViewById(R.id.addressInput);
    this.cityLayout = root.findViewById(R.id.cityLayout);
    this.cityInput = root.findViewById(R.id.cityInput);
    this.postalCodeLayout = root.findViewById(R.id.postalCodeLayout);
    this.postalCodeInput = root.findViewById(R.id.postalCodeInput);
    this.emergencyContactNameLayout = root.findViewById(R.id.emergencyContactNameLayout);
    this.emergencyContactNameInput = root.findViewById(R.id.emergencyContactNameInput);
    this.emergencyContactRelationshipLayout = root.findViewById(R.id.emergencyContactRelationshipLayout);
    this.emergencyContactRelationshipInput = root.findViewById(R.id.emergencyContactRelationshipInput);
    this.emergencyContactPhoneLayout = root.findViewById(R.id.emergencyContactPhoneLayout);
    this.emergencyContactPhoneInput = root.findViewById(R.id.emergencyContactPhoneInput);
    this.emergencyContactEmailLayout = root.findViewById(R.id.emergencyContactEmailLayout);
    this.emergencyContactEmailInput = root.findViewById(R.id.emergencyContactEmailInput);
    this.middleNameLayout = root.findViewById(R.id.middleNameLayout);
    this.middleNameInput = root.findViewById(R.id.middleNameInput);
    this.birthDateLayout = root.findViewById(R.id.birthDateLayout);
    this.birthDateInput = root.findViewById(R.id.birthDateInput);
    this.genderLayout = root.findViewById(R.id.genderLayout);
    // The id lookup is generic, so the cast to NoInputAutocompleteTextView happens at this
    // assignment.
    this.genderInput = root.findViewById(R.id.genderInput);
    this.referralLayout = root.findViewById(R.id.referralLayout);
    this.referralInput = root.findViewById(R.id.referralInput);
    this.countryLayout = root.findViewById(R.id.countryLayout);
    this.countryInput = root.findViewById(R.id.countryInput);
    this.provinceLayout = root.findViewById(R.id.provinceLayout);
    this.provinceInput = root.findViewById(R.id.provinceInput);
    this.liabilityWaiverLayout = root.findViewById(R.id.liabilityWaiverLayout);
    // The waiver checkbox and readWaiverButton are found separately, so either can move in the
    // layout without touching the other.
    this.liabilityWaiverCheckBox = root.findViewById(R.id.liabilityWaiverCheckBox);
    this.readWaiverButton = root.findViewById(R.id.readWaiverButton);
    this.emailOptInLayout = root.findViewById(R.id.emailOptInLayout);
    this.emailOptInCheckBox = root.findViewById(R.id.emailOptInCheckBox);
    this.emergencyContactHeader = root.findViewById(R.id.emergencyContactHeader);
    this.additionalInfoHeader = root.findViewById(R.id.additionalInfoHeader);
    this.submitButton = root.findViewById(R.id.submitButton);
    this.editAccountButton = root.findViewById(R.id.editAccountButton);
    this.resendVerificationButton = root.findViewById(R.id.resendVerificationButton);
  }

  /**
   * Returns the same view passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Wraps a view the caller inflated; nothing here inflates or attaches it.
   */
  @NonNull
  public static FragmentEditMyProfileBinding bind(@NonNull View root) {
    return new FragmentEditMyProfileBinding(root);
  }
}
