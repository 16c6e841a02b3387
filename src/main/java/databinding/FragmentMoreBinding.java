/*
 * Binds an already inflated More screen: a LinearLayout root with an AppCompat Toolbar, a
 * RecyclerView, the loggedInContainer layout, and the user name, check-in id and user icon views.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class FragmentMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * androidx.appcompat Toolbar rather than MaterialToolbar; a MaterialToolbar in the layout also
   * fits, being a subclass.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView moreRecyclerView;

  @NonNull
  public final LinearLayout loggedInContainer;

  @NonNull
  public final TextView moreUserName;

  @NonNull
  public final TextView moreClientCheckInId;

  @NonNull
  public final ImageView moreUserIcon;

  private FragmentMoreBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView moreRecyclerView, @NonNull LinearLayout loggedInContainer,
      @NonNull TextView moreUserName, @NonNull TextView moreClientCheckInId, @NonNull ImageView moreUserIcon) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.moreRecyclerView = moreRecyclerView;
    this.loggedInContainer = loggedInContainer;
    this.moreUserName = moreUserName;
    this.moreClientCheckInId = moreClientCheckInId;
    this.moreUserIcon = moreUserIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View root) {
    // All seven arguments come from one root: the root cast to LinearLayout, then six lookups by
    // id, where a missing id leaves its field null.
    return new FragmentMoreBinding((LinearLayout) root, root.findViewById(R.id.toolbar),
        root.findViewById(R.id.moreRecyclerView), root.findViewById(R.id.loggedInContainer),
        root.findViewById(R.id.moreUserName), root.findViewById(R.id.moreClientCheckInId),
        root.findViewById(R.id.moreUserIcon));
  }
}
