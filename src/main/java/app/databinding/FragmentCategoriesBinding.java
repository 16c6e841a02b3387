/*
 * Holds the views of the categories screen, found by id under one root when bind is called. The
 * toolbar and the signed-out block are built by other binding types over the same root. The swipe
 * layout, list, logged-in block and empty-state views are plain lookups for the fragment to drive.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

/** The Buy tab (fragment_categories): the toolbar with the family switch, the categories, the empty and signed-out states. */
public final class FragmentCategoriesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ToolbarUserSwitchBinding userBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final View loggedInState;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final View emptyLayout;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyHeader;

  @NonNull
  public final TextView emptySubheader;

  @NonNull
  public final FragmentVideoBinding.LoggedOutState loggedOutState;

  private FragmentCategoriesBinding(@NonNull View root) {
    rootView = root;
    // The toolbar binding is built directly on the userBar view with no binding component; it only
    // sees views under that view.
    userBar = new ToolbarUserSwitchBinding(null, root.findViewById(R.id.userBar));
    swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
    loggedInState = root.findViewById(R.id.loggedInState);
    categoryList = root.findViewById(R.id.categoryList);
    emptyLayout = root.findViewById(R.id.emptyLayout);
    emptyImage = root.findViewById(R.id.empty_image);
    emptyHeader = root.findViewById(R.id.empty_header);
    emptySubheader = root.findViewById(R.id.empty_subheader);
    // LoggedOutState searches the whole root for logged_out_state, logged_out_header, sign_in and
    // create_account, so this layout must carry those same ids.
    loggedOutState = new FragmentVideoBinding.LoggedOutState(root);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View root) {
    // Each call builds a new binding and repeats every lookup, so keep one instance per inflated
    // view.
    return new FragmentCategoriesBinding(root);
  }
}
