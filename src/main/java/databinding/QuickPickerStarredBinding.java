/*
 * Wraps an already inflated row whose root is a LinearLayout and exposes its title, its subtitle
 * and its star check box as fields. bind is the only way to create one, and the fields never
 * change after that.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class QuickPickerStarredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final CheckBox starCheckBox;

  private QuickPickerStarredBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull CheckBox starCheckBox) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.starCheckBox = starCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Casts root to LinearLayout, so a root of any other type throws here; the three children are
   * then found by id below it.
   */
  @NonNull
  public static QuickPickerStarredBinding bind(@NonNull View root) {
    return new QuickPickerStarredBinding((LinearLayout) root, root.findViewById(R.id.title),
        root.findViewById(R.id.subtitle), root.findViewById(R.id.starCheckBox));
  }
}
