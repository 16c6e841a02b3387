/*
 * Holds the sign-in-more row: a FrameLayout root and its single button, looked up once in inflate.
 * The caller attaches any click handling through moreSignInButton.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class SignInMoreItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button moreSignInButton;

  private SignInMoreItemBinding(@NonNull FrameLayout rootView, @NonNull Button moreSignInButton) {
    this.rootView = rootView;
    this.moreSignInButton = moreSignInButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.sign_in_more_item, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // The cast requires the layout root to be a FrameLayout, and getRoot returns that same view.
    return new SignInMoreItemBinding((FrameLayout) root, root.findViewById(R.id.moreSignInButton));
  }
}
