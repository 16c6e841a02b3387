/*
 * Wraps the sign-in screen whose root is a CoordinatorLayout. It looks up the logo, the username
 * and password fields with their layouts, the sign-in, forgot-password and create-account
 * controls, and the three continue-with buttons. The toolbar and the message area are wrapped in
 * their own bindings built from their container views. The loading overlay is exposed as a
 * ViewBinding whose root is that overlay view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.weldaza.reformfittrainingclub.R;

public final class LoginLayoutBinding implements ViewBinding {
  /**
   * Public here, unlike the private roots of the other bindings, so callers can also read the root
   * directly.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final MessageBinding messageLayout;

  @NonNull
  public final ImageView studioLogo;

  @NonNull
  public final TextInputLayout usernameLayout;

  @NonNull
  public final TextInputEditText usernameEditText;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextView createAccountButton;

  @NonNull
  public final Button continueWithAppleButton;

  @NonNull
  public final Button continueWithGoogleButton;

  @NonNull
  public final Button continueWithFacebookButton;

  /** The overlay shown while signing in. */
  @NonNull
  public final ViewBinding loadingOverlay;

  private LoginLayoutBinding(@NonNull View root) {
    // The cast throws ClassCastException if the root is not a CoordinatorLayout.
    this.rootView = (CoordinatorLayout) root;
    // Built as a ToolbarBindingImpl on the toolbarLayout view with no binding component, and
    // exposed only as ToolbarBinding.
    this.toolbarLayout = new ToolbarBindingImpl(null, root.findViewById(R.id.toolbarLayout));
    // MessageBinding.bind gets the messageLayout view found under this root.
    this.messageLayout = MessageBinding.bind(root.findViewById(R.id.messageLayout));
    this.studioLogo = root.findViewById(R.id.studioLogo);
    this.usernameLayout = root.findViewById(R.id.usernameLayout);
    this.usernameEditText = root.findViewById(R.id.usernameEditText);
    this.passwordLayout = root.findViewById(R.id.passwordLayout);
    this.passwordEditText = root.findViewById(R.id.passwordEditText);
    this.signInButton = root.findViewById(R.id.signInButton);
    this.forgotPassword = root.findViewById(R.id.forgotPassword);
    this.createAccountButton = root.findViewById(R.id.createAccountButton);
    this.continueWithAppleButton = root.findViewById(R.id.continueWithAppleButton);
    this.continueWithGoogleButton = root.findViewById(R.id.continueWithGoogleButton);
    this.continueWithFacebookButton = root.findViewById(R.id.continueWithFacebookButton);
    // The overlay is looked up once; the lambda captures that view, so getRoot returns the same
    // object every time.
    View overlay = root.findViewById(R.id.loadingOverlay);
    // ViewBinding has one abstract method, getRoot, so a lambda can stand in for a full binding of
    // the overlay.
    this.loadingOverlay = () -> overlay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginLayoutBinding bind(@NonNull View rootView) {
    return new LoginLayoutBinding(rootView);
  }
}
