/*
 * View binding for the create-account form, whose root is a FrameLayout. bind casts the given view
 * and looks up each child by id in one pass: the input layouts and their fields, the password
 * view, the country picker, the next button and the progress bar. The toolbar and loading view are
 * wrapped in nested holders, so callers reach them as toolbarLayout.toolbar and
 * loadingLayout.loadingView.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.weldaza.fma.feature.authentication.presentation.PasswordInputView;
import com.weldaza.reformfittrainingclub.R;

public final class CreateAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final ToolbarLayout toolbarLayout;
  @NonNull
  public final ProgressBar progressBar;
  /**
   * Each TextInputLayout pairs with the edit text declared after it; the layout draws the hint and
   * any error for that field.
   */
  @NonNull
  public final TextInputLayout emailInputLayout;
  @NonNull
  public final TextInputEditText email;
  @NonNull
  public final PasswordInputView passwordView;
  @NonNull
  public final TextInputLayout firstNameInputLayout;
  @NonNull
  public final TextInputEditText firstName;
  @NonNull
  public final TextInputLayout lastNameInputLayout;
  @NonNull
  public final TextInputEditText lastName;
  @NonNull
  public final TextInputLayout countryLayout;
  /**
   * An autocomplete field, so the country can be typed or chosen from its dropdown.
   */
  @NonNull
  public final MaterialAutoCompleteTextView country;
  @NonNull
  public final Button buttonNext;
  @NonNull
  public final LoadingLayout loadingLayout;

  private CreateAccountBinding(@NonNull FrameLayout root) {
    rootView = root;
    // The found view goes straight into the holder, so the view with id toolbar must be a
    // MaterialToolbar.
    toolbarLayout = new ToolbarLayout(root.findViewById(R.id.toolbar));
    progressBar = root.findViewById(R.id.progress_bar);
    emailInputLayout = root.findViewById(R.id.email_input_layout);
    email = root.findViewById(R.id.email);
    passwordView = root.findViewById(R.id.password_view);
    firstNameInputLayout = root.findViewById(R.id.first_name_input_layout);
    firstName = root.findViewById(R.id.first_name);
    lastNameInputLayout = root.findViewById(R.id.last_name_input_layout);
    lastName = root.findViewById(R.id.last_name);
    countryLayout = root.findViewById(R.id.country_layout);
    country = root.findViewById(R.id.country);
    buttonNext = root.findViewById(R.id.button_next);
    loadingLayout = new LoadingLayout(root.findViewById(R.id.loading_view));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateAccountBinding bind(@NonNull View view) {
    // The cast throws ClassCastException unless the view is a FrameLayout.
    return new CreateAccountBinding((FrameLayout) view);
  }

  /**
   * Holder for the toolbar. Its package-private constructor means only code in this package, such
   * as this binding, creates it.
   */
  public static final class ToolbarLayout {
    @NonNull
    public final MaterialToolbar toolbar;

    ToolbarLayout(@NonNull MaterialToolbar toolbar) {
      this.toolbar = toolbar;
    }
  }

  /**
   * Holder for the loading overlay view, built the same way as ToolbarLayout.
   */
  public static final class LoadingLayout {
    @NonNull
    public final View loadingView;

    LoadingLayout(@NonNull View loadingView) {
      this.loadingView = loadingView;
    }
  }
}
