/*
 * Wraps one empty-state action row whose root is a LinearLayout: a title, a subtitle and an action
 * button found by id under that root. Each inflated row needs its own binding, since the lookups
 * only search its own views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class FragmentProfileEmptyActionRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button actionButton;

  private FragmentProfileEmptyActionRowBinding(@NonNull View root) {
    // The cast throws ClassCastException if the row's root is not a LinearLayout.
    this.rootView = (LinearLayout) root;
    this.title = root.findViewById(R.id.title);
    this.subtitle = root.findViewById(R.id.subtitle);
    this.actionButton = root.findViewById(R.id.actionButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileEmptyActionRowBinding bind(@NonNull View root) {
    return new FragmentProfileEmptyActionRowBinding(root);
  }
}
