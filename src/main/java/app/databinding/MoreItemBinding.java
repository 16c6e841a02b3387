/*
 * Holds the more_item row, whose whole layout is a single TextView. inflate casts the root to
 * TextView, and title is that same view. Setting the title's text therefore changes the entire
 * row.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class MoreItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private MoreItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
    // Root and title are one object, so there is no child to look up.
    this.title = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_item, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new MoreItemBinding((TextView) root);
  }
}
