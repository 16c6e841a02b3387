/*
 * Holds one quick-picker row: a LinearLayout root with a name text, a state text and a favorite
 * check box, looked up by id once when inflate builds the row. Nothing here fills the texts or
 * listens to the check box; the code that owns the row does both through the public fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class QuickPickerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final CheckBox favoriteCheckBox;

  private QuickPickerItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText,
      @NonNull TextView stateText, @NonNull CheckBox favoriteCheckBox) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.stateText = stateText;
    this.favoriteCheckBox = favoriteCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickPickerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against the parent without attaching, so the row gets the parent's layout params;
    // it is added to the parent only when asked and a parent is given.
    View root = inflater.inflate(R.layout.quick_picker_item, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new QuickPickerItemBinding((LinearLayout) root, root.findViewById(R.id.nameText),
        root.findViewById(R.id.stateText), root.findViewById(R.id.favoriteCheckBox));
  }
}
