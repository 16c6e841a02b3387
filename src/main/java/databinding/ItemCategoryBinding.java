/*
 * Inflates the item_category row and keeps its root and category name text, found once by id;
 * instances come only from inflate, and getRoot gives the row to place.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

/** A row of the Buy tab's pricing categories (item_category). */
public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView categoryName;

  private ItemCategoryBinding(@NonNull View rootView, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without adding the row;
    // it is added below only when asked and parent exists.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new ItemCategoryBinding(root, root.findViewById(R.id.categoryName));
  }
}
