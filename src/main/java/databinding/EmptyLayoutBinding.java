/*
 * Wraps an already inflated empty-state view: the LinearLayout root with its icon, header,
 * subheader and button, found by id under it. QuickPickerBinding builds one from its emptyLayout
 * child.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyHeader;

  @NonNull
  public final TextView emptySubheader;

  @NonNull
  public final Button emptyButton;

  private EmptyLayoutBinding(@NonNull LinearLayout emptyLayout, @NonNull ImageView emptyIcon, @NonNull TextView emptyHeader,
      @NonNull TextView emptySubheader, @NonNull Button emptyButton) {
    this.emptyLayout = emptyLayout;
    this.emptyIcon = emptyIcon;
    this.emptyHeader = emptyHeader;
    this.emptySubheader = emptySubheader;
    this.emptyButton = emptyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The bound view itself is the root, so emptyLayout and getRoot() are the same object.
    return emptyLayout;
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View root) {
    // Binds without inflating, and the passed view must be a LinearLayout.
    return new EmptyLayoutBinding((LinearLayout) root, root.findViewById(R.id.empty_icon), root.findViewById(R.id.empty_header),
        root.findViewById(R.id.empty_subheader), root.findViewById(R.id.empty_button));
  }
}
