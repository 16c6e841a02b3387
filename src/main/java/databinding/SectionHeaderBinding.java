/*
 * Gives typed access to a section header row, holding the root LinearLayout and its right icon,
 * both found once when bind runs.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class SectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Throws ClassCastException if root is not a LinearLayout.
   */
  private SectionHeaderBinding(@NonNull View root) {
    this.rootView = (LinearLayout) root;
    this.rightIcon = root.findViewById(R.id.rightIcon);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View root) {
    return new SectionHeaderBinding(root);
  }
}
