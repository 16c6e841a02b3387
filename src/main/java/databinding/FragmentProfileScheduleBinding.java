/*
 * Binds an inflated schedule layout whose root is a SwipeRefreshLayout, exposing it and the
 * RecyclerView list found by id.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class FragmentProfileScheduleBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView scheduleList;

  private FragmentProfileScheduleBinding(@NonNull View root) {
    this.rootView = (SwipeRefreshLayout) root;
    // findViewById checks the view itself first, so if the root carries the id swipeRefresh this
    // field is the same object as rootView.
    this.swipeRefresh = root.findViewById(R.id.swipeRefresh);
    this.scheduleList = root.findViewById(R.id.scheduleList);
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileScheduleBinding bind(@NonNull View root) {
    return new FragmentProfileScheduleBinding(root);
  }
}
