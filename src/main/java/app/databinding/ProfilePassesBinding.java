/*
 * Wraps a passes list screen whose root is a SwipeRefreshLayout, keeping that root and looking up
 * a swipe layout and a RecyclerView by id. Both lookups run once in the constructor.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class ProfilePassesBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView list;

  private ProfilePassesBinding(@NonNull View root) {
    // The cast throws ClassCastException if the root is not a SwipeRefreshLayout.
    this.rootView = (SwipeRefreshLayout) root;
    // findViewById also matches the root itself, so if the root carries the swipeRefresh id, both
    // fields point to the same view.
    this.swipeRefresh = root.findViewById(R.id.swipeRefresh);
    this.list = root.findViewById(R.id.list);
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePassesBinding bind(@NonNull View root) {
    return new ProfilePassesBinding(root);
  }
}
