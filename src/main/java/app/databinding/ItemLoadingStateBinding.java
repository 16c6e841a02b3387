/*
 * Holds the item_loading_state views: a FrameLayout root with a progress indicator and an error
 * message. The private constructor finds both children by id from the root. inflate therefore only
 * inflates the layout unattached, adds it to the parent on request, and casts the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class ItemLoadingStateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final ProgressBar loadingIcon;
  @NonNull
  public final TextView errorMessage;

  private ItemLoadingStateBinding(@NonNull FrameLayout root) {
    rootView = root;
    loadingIcon = root.findViewById(R.id.loading_icon);
    errorMessage = root.findViewById(R.id.error_message);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadingStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_loading_state, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new ItemLoadingStateBinding((FrameLayout) root);
  }
}
