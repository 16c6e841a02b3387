/*
 * View binding for the sign-up landing screen: a LinearLayout root with a logo, one button per
 * sign-up route and a sign-in link. bind passes the view to the private constructor, which casts
 * it and looks up every child by id once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class CreateAccountLandingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button continueWithEmailButton;

  @NonNull
  public final Button continueWithAppleButton;

  @NonNull
  public final Button continueWithGoogleButton;

  @NonNull
  public final Button continueWithFacebookButton;

  @NonNull
  public final TextView signInLink;

  private CreateAccountLandingBinding(@NonNull View root) {
    // The cast throws ClassCastException unless the root is a LinearLayout, so bind fails at once
    // on the wrong layout.
    this.rootView = (LinearLayout) root;
    // The included toolbar gets its own ToolbarBindingImpl, created with no binding component.
    this.toolbarLayout = new ToolbarBindingImpl(null, root.findViewById(R.id.toolbarLayout));
    this.logo = root.findViewById(R.id.logo);
    this.continueWithEmailButton = root.findViewById(R.id.continueWithEmailButton);
    this.continueWithAppleButton = root.findViewById(R.id.continueWithAppleButton);
    this.continueWithGoogleButton = root.findViewById(R.id.continueWithGoogleButton);
    this.continueWithFacebookButton = root.findViewById(R.id.continueWithFacebookButton);
    this.signInLink = root.findViewById(R.id.signInLink);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateAccountLandingBinding bind(@NonNull View rootView) {
    return new CreateAccountLandingBinding(rootView);
  }
}
