/*
 * View binding for activity_video_details, whose root is a FragmentContainerView. inflate creates
 * the view with a null parent and does not attach it, so the caller must place the root itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class ActivityVideoDetailsBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  private ActivityVideoDetailsBinding(@NonNull FragmentContainerView root) {
    rootView = root;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityVideoDetailsBinding((FragmentContainerView) inflater.inflate(R.layout.activity_video_details, null, false));
  }
}
