/*
 * Holds the views of the barcode_more_item row, a LinearLayout with a title and a member card
 * barcode image. inflate builds the layout, adds it to the parent only when asked, then finds both
 * children by id and passes them with the root to the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class BarcodeMoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView memberCardBarcode;

  private BarcodeMoreItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull ImageView memberCardBarcode) {
    this.rootView = rootView;
    this.title = title;
    this.memberCardBarcode = memberCardBarcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeMoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent.
    // That root must be a LinearLayout or the cast below throws.
    View root = inflater.inflate(R.layout.barcode_more_item, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new BarcodeMoreItemBinding((LinearLayout) root, root.findViewById(R.id.title),
        root.findViewById(R.id.memberCardBarcode));
  }
}
