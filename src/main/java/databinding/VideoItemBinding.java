/*
 * Inflates the video_item row and keeps its LinearLayout root and five child views (thumbnail,
 * difficulty, title, subtitle, info text), each found once by id in the constructor. Instances
 * come only from inflate, which places the row in a parent when asked.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.weldaza.reformfittrainingclub.R;

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView thumbnail;
  @NonNull
  public final TextView videoDifficultyText;
  @NonNull
  public final TextView videoTitle;
  @NonNull
  public final TextView videoSubtitle;
  @NonNull
  public final TextView videoInfoText;

  /**
   * Each lookup searches the inflated row once, so holders later read the fields directly.
   */
  private VideoItemBinding(@NonNull LinearLayout root) {
    rootView = root;
    thumbnail = root.findViewById(R.id.thumbnail);
    videoDifficultyText = root.findViewById(R.id.video_difficulty_text);
    videoTitle = root.findViewById(R.id.video_title);
    videoSubtitle = root.findViewById(R.id.video_subtitle);
    videoInfoText = root.findViewById(R.id.video_info_text);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_item, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    // The cast requires video_item's root to be a LinearLayout; any other root type throws
    // ClassCastException.
    return new VideoItemBinding((LinearLayout) root);
  }
}
