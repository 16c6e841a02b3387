/*
 * Drives a video screen that switches between a thumbnail, the playing video and an overlay
 * offering replay, resume or share. On view creation it picks fullscreen from the orientation,
 * attaches the view model's player, and wires clicks that start playback through loadVideo with
 * the navigation argument's playback token. Three view-model streams drive the UI: playerState
 * shows the ended overlay, lastKnownPosition is read once to offer resume, and loading switches
 * between thumbnail and player and sets play-when-ready. The binding is nulled in onDestroyView,
 * so every UI step goes through a null-safe binding.
 */
package com.weldaza.fma.feature.video

import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.weldaza.fma.feature.common.view.setOnSafeClickListener as onPlayClick
import com.weldaza.fma.feature.navigation.BottomNavigationState
import com.weldaza.reformfittrainingclub.R
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
import app.databinding.VideoPlayerBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.mindbodyonline.videoplayer.domain.ReadyState
import video.PlayerState
import thumbnail.loadThumbnailInto
import timber.log.Timber
import kotlin.math.roundToInt

class VideoPlayerFragment : Fragment(R.layout.fragment_video_player) {

    private var binding: VideoPlayerBinding? = null
    private val navArgs: VideoPlayerFragmentArgs by navArgs()
    /**
     * The view model is built with the video id from the navigation arguments as its parameter.
     */
    private val viewModel: VideoPlayerViewModel by viewModel {
        parametersOf(navArgs.videoPlayerView.videoId)
    }
    /**
     * Activity-scoped state used only to hide or show the bottom navigation bar around fullscreen.
     */
    private val sharedViewModel: BottomNavigationState by sharedViewModel()

    override fun onDestroyView() {
        super.onDestroyView()
        // The player comes from the view model, so it is detached from the view before the binding
        // is dropped.
        binding?.videoPlayerView?.player = null
        binding = null
        // Leaving the screen restores the system bars and the bottom navigation bar.
        exitFullscreen()
    }

    override fun onStop() {
        super.onStop()
        viewModel.pauseWithDelay()
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = VideoPlayerBinding.bind(view)
        // Fullscreen is chosen from the current orientation each time the view is created.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen()
        } else {
            exitFullscreen()
        }
        binding?.videoPlayerView?.player = viewModel.getPlayer()
        binding?.updateAspectRatio(navArgs.videoPlayerView.aspectRatio)
        binding?.videoThumbnailContainer?.onPlayClick {
            viewModel.loadVideo(navArgs.videoPlayerView.playbackToken)
        }
        binding?.videoCompletedActions?.replayButton?.onPlayClick {
            viewModel.loadVideo(navArgs.videoPlayerView.playbackToken)
            // Hiding the overlay still leaves the thumbnail visible but disabled and turns
            // play-when-ready off, because showCompletedActions always calls showThumbnail(true,
            // false).
            binding?.showCompletedActions(false)
        }
        viewModel.playerState.observe(viewLifecycleOwner) { playerState ->
            Timber.tag("PlayerState").d("$playerState")
            when (playerState) {
                is PlayerState.PlayerStateEnded -> {
                    // Play-when-ready is cleared so the ended player stays idle while the share
                    // overlay shows.
                    viewModel.setPlayWhenReady(false)
                    binding?.showVideoEndedView()
                }
                else -> Unit
            }
        }

        // Read only once: observers are removed after the first value, even a loading value, and
        // nothing is shown if the player is already playing.
        viewModel.lastKnownPosition.observe(viewLifecycleOwner) { lastReadyState ->
            Timber.tag("InitialState").d("State Ready = $lastReadyState")
            if (!viewModel.getPlayer().isPlaying) {
                when (lastReadyState) {
                    is ReadyState.ReadyStateWithPosition -> {
                        binding?.showResumeView(lastReadyState.durationMillis)
                        binding?.videoCompletedActions?.resumeOrShareButton?.onPlayClick(
                            {
                                viewModel.loadVideo(navArgs.videoPlayerView.playbackToken)
                                // The saved position, in milliseconds, is applied after loadVideo
                                // so resume continues from where the viewer stopped.
                                binding?.videoPlayerView?.player?.seekTo(lastReadyState.durationMillis)
                                binding?.showCompletedActions(false)
                            },
                        )
                    }
                    is ReadyState.ReadyStateError -> {
                        binding?.showVideoEndedView()
                    }
                    is ReadyState.ReadyStateLoading -> Unit
                }
            }
            viewModel.lastKnownPosition.removeObservers(viewLifecycleOwner)
        }

        viewModel.loading
            .observe(viewLifecycleOwner) {
                binding?.showThumbnail(it)
            }
        // Requested only after every observer above is registered.
        viewModel.fetchLastKnownVideoPosition(navArgs.videoPlayerView.videoId)
    }

    private fun enterFullscreen() {
        sharedViewModel.showNavigationBar(false)
        // API 30 and later hide bars through the insets controller; a swipe shows them
        // temporarily.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11 deprecations
            activity?.window?.insetsController?.apply {
                hide(WindowInsets.Type.systemBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // Lets the window extend past the screen's decor limits while fullscreen; exitFullscreen
        // clears it.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    private fun exitFullscreen() {
        sharedViewModel.showNavigationBar(true)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11 deprecations
            activity?.window?.insetsController?.apply {
                show(WindowInsets.Type.systemBars())
            }
        } else {
            @Suppress("DEPRECATION")
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    private fun VideoPlayerBinding.showVideoEndedView() {
        // The same button serves as Share here and Resume in showResumeView, so its click handler
        // is replaced each time.
        videoCompletedActions.resumeOrShareButton.onPlayClick { sharePlayingVideo() }
        showCompletedActions(true)
        videoCompletedActions.resumeOrShareButton.text =
            getString(R.string.video_button_label_share)
        videoCompletedActions.progressBar.progress = 100
    }

    private fun VideoPlayerBinding.showResumeView(durationMillis: Long) {
        showCompletedActions(true)
        // Example: a position of 30000 ms in a 120 s video gives 30 / 120 * 100 = 25 percent.
        val progress = (durationMillis / 1000.0 / navArgs.videoPlayerView.durationInSecond) * 100
        videoCompletedActions.resumeOrShareButton.text =
            getString(R.string.video_button_label_resume)
        videoCompletedActions.progressBar.progress = progress.roundToInt()
    }

    private fun sharePlayingVideo() {
        binding?.let { binding ->
            val shareIntent = viewModel.createShareIntent(
                context ?: return@let,
                navArgs.videoPlayerView.label,
                navArgs.videoPlayerView.teacherName,
                binding.videoThumbnail.drawable,
            )
            // A null intent from the view model means nothing is started.
            shareIntent?.let { startActivity(it) }
        }
    }

    private fun VideoPlayerBinding.updateAspectRatio(aspectRatio: Float) {
        val resizeMode =
            if (aspectRatio < 1f) {
                RESIZE_MODE_ZOOM
            } else { // landscape
                RESIZE_MODE_FIT
            }
        videoPlayerView.resizeMode = resizeMode
    }

    private fun VideoPlayerBinding.showThumbnail(
        showThumbnail: Boolean,
        enable: Boolean = true,
    ) {
        videoThumbnailContainer.isVisible = showThumbnail
        videoThumbnailContainer.isEnabled = enable
        videoPlayerView.isVisible = !showThumbnail
        // The thumbnail is reloaded on every call, including when it is being hidden.
        navArgs.videoPlayerView.loadThumbnailInto(videoThumbnail)
        // Playback is allowed only while the thumbnail is hidden.
        viewModel.setPlayWhenReady(!showThumbnail)
    }

    private fun VideoPlayerBinding.showCompletedActions(show: Boolean) {
        // Whether showing or hiding the overlay, the thumbnail stays up with clicks disabled, and
        // play-when-ready is turned off.
        showThumbnail(true, false)
        videoCompletedActions.videoCompletedActions.isVisible = show
        videoThumbnailPlay.isVisible = false
        if (show) {
            // Darkens the thumbnail behind the overlay; the filter is added only when showing.
            videoThumbnail.setColorFilter(
                ContextCompat.getColor(
                    videoThumbnail.context,
                    R.color.videoDarkOverlay,
                ),
                PorterDuff.Mode.DARKEN,
            )
        }
    }
}
