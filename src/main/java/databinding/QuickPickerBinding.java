/*
 * Inflates the quick picker layout and binds its LinearLayout root, a progress bar, a list, an
 * other-locations label, and two included sections bound through their own bindings: the starred
 * location and the empty state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class QuickPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QuickPickerStarredBinding starredLocation;

  /**
   * The loading indicator, list and empty layout are separate views, and which one shows is left
   * to the owner.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final EmptyLayoutBinding emptyLayout;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView pickerOtherLocations;

  private QuickPickerBinding(@NonNull LinearLayout rootView, @NonNull QuickPickerStarredBinding starredLocation,
      @NonNull ProgressBar loading, @NonNull EmptyLayoutBinding emptyLayout, @NonNull RecyclerView list,
      @NonNull TextView pickerOtherLocations) {
    this.rootView = rootView;
    this.starredLocation = starredLocation;
    this.loading = loading;
    this.emptyLayout = emptyLayout;
    this.list = list;
    this.pickerOtherLocations = pickerOtherLocations;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches getRoot() itself.
    View root = inflater.inflate(R.layout.quick_picker, null, false);
    // The emptyLayout child must be a LinearLayout, since EmptyLayoutBinding.bind casts it, and
    // the starredLocation child goes to QuickPickerStarredBinding.bind.
    return new QuickPickerBinding((LinearLayout) root,
        QuickPickerStarredBinding.bind(root.findViewById(R.id.starredLocation)), root.findViewById(R.id.loading),
        EmptyLayoutBinding.bind(root.findViewById(R.id.emptyLayout)), root.findViewById(R.id.list),
        root.findViewById(R.id.pickerOtherLocations));
  }
}
