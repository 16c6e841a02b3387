/*
 * Inflates the splash layout and wraps its FrameLayout root and the watermark image found by id.
 * inflate does both steps, and the constructor only stores them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView watermark;

  private SplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView watermark) {
    this.rootView = rootView;
    this.watermark = watermark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached, and its layout_* attributes get no parent to
    // resolve against; the caller adds it to the window.
    View root = inflater.inflate(R.layout.splash, null, false);
    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new SplashBinding((FrameLayout) root, root.findViewById(R.id.watermark));
  }
}
