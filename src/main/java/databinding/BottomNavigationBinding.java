/*
 * Inflates the bottom_navigation layout and keeps its LinearLayout root and the
 * BottomNavigationView inside it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.weldaza.reformfittrainingclub.R;

public final class BottomNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  private BottomNavigationBinding(@NonNull LinearLayout rootView, @NonNull BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places getRoot() itself.
    View root = inflater.inflate(R.layout.bottom_navigation, null, false);
    // The root must be a LinearLayout, and the id bottom_navigation must be present under it, or
    // the field ends up null.
    return new BottomNavigationBinding((LinearLayout) root, root.findViewById(R.id.bottom_navigation));
  }
}
