package app.databinding;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

/** ClassDetailsActivity's layout: the host of class_details_nav. */
public final class ClassDetailsBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  private ClassDetailsBinding(@NonNull FragmentContainerView root) {
    rootView = root;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return new ClassDetailsBinding((FragmentContainerView) inflater.inflate(R.layout.activity_class_details, null, false));
  }
}
