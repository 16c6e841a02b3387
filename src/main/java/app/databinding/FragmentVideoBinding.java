/*
 * Holds the video screen's views, grouped into nested holders for the toolbar, the signed-out
 * block, the loaded content and the loading placeholders. bind casts the root to a LinearLayout
 * and the constructor builds every holder from it at once. Each holder, except the toolbar,
 * searches the whole root rather than a sub-view, so their ids must be unique across the layout.
 * LoggedOutState is also used by the categories screen's binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.weldaza.reformfittrainingclub.R;
import databinding.EmptyLayoutBinding;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * Wraps the view with id toolbar; it must be a MaterialToolbar for the constructor call to work.
   */
  @NonNull
  public final ToolbarLayout toolbarLayout;
  @NonNull
  public final LoggedOutState loggedOutState;
  /**
   * The container for signed-in content, found by id logged_in_state.
   */
  @NonNull
  public final View loggedInState;
  @NonNull
  public final FragmentVideoActual fragmentVideoActual;
  @NonNull
  public final FragmentVideoShimmer fragmentVideoShimmer;

  /**
   * The holders are built in field order; FragmentVideoActual binds its empty layout after finding
   * it, inside its own constructor.
   */
  private FragmentVideoBinding(@NonNull LinearLayout root) {
    rootView = root;
    toolbarLayout = new ToolbarLayout(root.findViewById(R.id.toolbar));
    loggedOutState = new LoggedOutState(root);
    loggedInState = root.findViewById(R.id.logged_in_state);
    fragmentVideoActual = new FragmentVideoActual(root);
    fragmentVideoShimmer = new FragmentVideoShimmer(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View view) {
    // The cast throws ClassCastException when the given view is not a LinearLayout.
    return new FragmentVideoBinding((LinearLayout) view);
  }

  /**
   * A holder for the single toolbar view, kept as its own type so callers reach it as
   * toolbarLayout.toolbar.
   */
  public static final class ToolbarLayout {
    @NonNull
    public final MaterialToolbar toolbar;

    ToolbarLayout(@NonNull MaterialToolbar toolbar) {
      this.toolbar = toolbar;
    }
  }

  /**
   * The signed-out block's container, header and two buttons, all found by id under whatever root
   * is passed in. FragmentCategoriesBinding builds this same type, so any layout given to it must
   * use these four ids.
   */
  public static final class LoggedOutState {
    @NonNull
    public final View loggedOutState;
    @NonNull
    public final TextView header;
    @NonNull
    public final Button signIn;
    @NonNull
    public final Button createAccount;

    /**
     * Package-private, so only bindings in this package build it.
     */
    LoggedOutState(@NonNull View root) {
      loggedOutState = root.findViewById(R.id.logged_out_state);
      header = root.findViewById(R.id.logged_out_header);
      signIn = root.findViewById(R.id.sign_in);
      createAccount = root.findViewById(R.id.create_account);
    }
  }

  /**
   * The loaded content: the swipe container, the category list and an empty-state layout with its
   * own nested binding.
   */
  public static final class FragmentVideoActual {
    @NonNull
    public final SwipeRefreshLayout swipeContainer;
    @NonNull
    public final RecyclerView categoryList;
    @NonNull
    public final View emptyLayout;
    @NonNull
    public final EmptyLayoutBinding emptyViewLayout;

    FragmentVideoActual(@NonNull View root) {
      swipeContainer = root.findViewById(R.id.swipe_container);
      categoryList = root.findViewById(R.id.category_list);
      emptyLayout = root.findViewById(R.id.emptyLayout);
      // Must follow the emptyLayout lookup, since EmptyLayoutBinding binds to that view.
      emptyViewLayout = EmptyLayoutBinding.bind(emptyLayout);
    }
  }

  /**
   * The loading placeholders: a scrolling content view plus fifteen views from shimmer_1a to
   * shimmer_4d, three in the first group and four in each of the other three. All are found by id
   * under the whole root.
   */
  public static final class FragmentVideoShimmer {
    @NonNull
    public final View shimmerScrollingContent;
    @NonNull
    public final View shimmer1A, shimmer1B, shimmer1C;
    @NonNull
    public final View shimmer2A, shimmer2B, shimmer2C, shimmer2D;
    @NonNull
    public final View shimmer3A, shimmer3B, shimmer3C, shimmer3D;
    @NonNull
    public final View shimmer4A, shimmer4B, shimmer4C, shimmer4D;

    FragmentVideoShimmer(@NonNull View root) {
      shimmerScrollingContent = root.findViewById(R.id.shimmer_scrolling_content);
      shimmer1A = root.findViewById(R.id.shimmer_1a);
      shimmer1B = root.findViewById(R.id.shimmer_1b);
      shimmer1C = root.findViewById(R.id.shimmer_1c);
      shimmer2A = root.findViewById(R.id.shimmer_2a);
      shimmer2B = root.findViewById(R.id.shimmer_2b);
      shimmer2C = root.findViewById(R.id.shimmer_2c);
      shimmer2D = root.findViewById(R.id.shimmer_2d);
      shimmer3A = root.findViewById(R.id.shimmer_3a);
      shimmer3B = root.findViewById(R.id.shimmer_3b);
      shimmer3C = root.findViewById(R.id.shimmer_3c);
      shimmer3D = root.findViewById(R.id.shimmer_3d);
      shimmer4A = root.findViewById(R.id.shimmer_4a);
      shimmer4B = root.findViewById(R.id.shimmer_4b);
      shimmer4C = root.findViewById(R.id.shimmer_4c);
      shimmer4D = root.findViewById(R.id.shimmer_4d);
    }
  }
}
