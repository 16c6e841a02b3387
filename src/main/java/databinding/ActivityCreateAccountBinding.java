/*
 * Holds the views of the create-account layout: the root LinearLayout and, wrapped in
 * ToolbarLayout, its MaterialToolbar found by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.weldaza.reformfittrainingclub.R;

public final class ActivityCreateAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarLayout toolbarLayout;

  private ActivityCreateAccountBinding(@NonNull LinearLayout root) {
    rootView = root;
    toolbarLayout = new ToolbarLayout(root.findViewById(R.id.toolbar));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and unattached, so the caller must add getRoot() to a window or
    // parent; a root other than LinearLayout fails the cast.
    return new ActivityCreateAccountBinding((LinearLayout) inflater.inflate(R.layout.activity_create_account, null, false));
  }

  public static final class ToolbarLayout {
    @NonNull
    public final MaterialToolbar toolbar;

    ToolbarLayout(@NonNull MaterialToolbar toolbar) {
      this.toolbar = toolbar;
    }
  }
}
