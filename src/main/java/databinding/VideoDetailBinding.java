/*
 * Wraps an inflated view whose root is a LinearLayout. It puts the view with id toolbar inside a
 * ToolbarLayout, puts the loading view inside a LoadingLayout, and holds four text views, all
 * looked up once in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.weldaza.reformfittrainingclub.R;

public final class VideoDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @Nullable
  public final ToolbarLayout performanceChart;
  @Nullable
  public final LoadingLayout performanceSummary;
  @Nullable
  public final TextView titleView;
  @Nullable
  public final TextView primaryView;
  @Nullable
  public final TextView secondaryView;
  @Nullable
  public final TextView tertiaryView;

  private VideoDetailBinding(@NonNull LinearLayout root) {
    rootView = root;
    // The ToolbarLayout constructor fixes the type findViewById returns, so the toolbar id must
    // name a MaterialToolbar or a ClassCastException follows.
    performanceChart = new ToolbarLayout(root.findViewById(R.id.toolbar));
    performanceSummary = new LoadingLayout(root.findViewById(R.id.loading_view));
    titleView = root.findViewById(R.id.title_view);
    primaryView = root.findViewById(R.id.primary_view);
    secondaryView = root.findViewById(R.id.secondary_view);
    tertiaryView = root.findViewById(R.id.tertiary_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailBinding bind(@NonNull View view) {
    // The view is cast to LinearLayout, the only root type this binding accepts.
    return new VideoDetailBinding((LinearLayout) view);
  }

  public static final class ToolbarLayout {
    @NonNull
    public final MaterialToolbar appToolbar;

    ToolbarLayout(@NonNull MaterialToolbar appToolbar) {
      this.appToolbar = appToolbar;
    }
  }

  /**
   * Like ToolbarLayout, a holder that keeps only the one view passed in.
   */
  public static final class LoadingLayout {
    @NonNull
    public final View loadingView;

    LoadingLayout(@NonNull View loadingView) {
      this.loadingView = loadingView;
    }
  }
}
