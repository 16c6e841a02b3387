/*
 * Holds the privacy-policy layout's root and its open and close buttons, found once when inflate
 * builds the layout; it sets no listeners, leaving the buttons to the caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class PrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button openButton;

  @NonNull
  public final ImageButton closeButton;

  private PrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull Button openButton, @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.openButton = openButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.privacy_policy, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // The cast requires the layout's root to be a LinearLayout; otherwise inflate throws
    // ClassCastException after the root may already have been added to the parent.
    return new PrivacyPolicyBinding((LinearLayout) root, root.findViewById(R.id.open_button), root.findViewById(R.id.close_button));
  }
}
