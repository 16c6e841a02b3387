/*
 * Wraps an inflated description layout whose root is a LinearLayout and looks up the text view and
 * the more button by id once, when bind is called. Callers then reach the views through the public
 * fields; this class sets no text or listeners itself.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.weldaza.fma.feature.common.view.ReplaceableTextView;
import com.weldaza.reformfittrainingclub.R;

/** A long text with its read-more button (description); setupReadMoreButton wires them. */
public final class DescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReplaceableTextView textView;

  @NonNull
  public final Button moreButton;

  private DescriptionBinding(@NonNull LinearLayout root) {
    this.rootView = root;
    this.textView = root.findViewById(R.id.descriptionBody);
    this.moreButton = root.findViewById(R.id.moreButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptionBinding bind(@NonNull View view) {
    // The cast throws ClassCastException when the given view is not a LinearLayout.
    return new DescriptionBinding((LinearLayout) view);
  }
}
