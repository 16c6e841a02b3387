/*
 * Wraps the video player layout whose root is a FrameLayout: the ExoPlayer PlayerView, the
 * thumbnail container with its image and play overlay, and a nested holder for the actions shown
 * once playback completes. bind casts the root and the constructor does every lookup once. The
 * nested holder searches only inside its own container view, not the whole root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.exoplayer2.ui.PlayerView;
import com.weldaza.reformfittrainingclub.R;

public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final PlayerView videoPlayerView;
  @NonNull
  public final View videoThumbnailContainer;
  @NonNull
  public final ImageView videoThumbnail;
  @NonNull
  public final View videoThumbnailPlay;
  @NonNull
  public final VideoCompletedActions videoCompletedActions;

  /**
   * The completed-actions holder receives the container view, so its buttons and progress bar must
   * sit inside video_completed_actions.
   */
  private VideoPlayerBinding(@NonNull FrameLayout root) {
    rootView = root;
    videoPlayerView = root.findViewById(R.id.video_player_view);
    videoThumbnailContainer = root.findViewById(R.id.video_thumbnail_container);
    videoThumbnail = root.findViewById(R.id.video_thumbnail);
    videoThumbnailPlay = root.findViewById(R.id.video_thumbnail_play);
    videoCompletedActions = new VideoCompletedActions(root.findViewById(R.id.video_completed_actions));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View view) {
    // The cast throws ClassCastException when the given view is not a FrameLayout.
    return new VideoPlayerBinding((FrameLayout) view);
  }

  /**
   * Groups the post-playback controls: the container, the replay button, the resume-or-share
   * button and a progress bar.
   */
  public static final class VideoCompletedActions {
    @NonNull
    public final View videoCompletedActions;
    @NonNull
    public final Button replayButton;
    @NonNull
    public final Button resumeOrShareButton;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Every lookup runs on the container view passed in, so matching ids elsewhere in the player
     * layout are ignored.
     */
    VideoCompletedActions(@NonNull View actions) {
      videoCompletedActions = actions;
      replayButton = actions.findViewById(R.id.replay_button);
      resumeOrShareButton = actions.findViewById(R.id.resume_or_share_button);
      progressBar = actions.findViewById(R.id.progress_bar);
    }
  }
}
