/*
 * Shows one class video by the videoId navigation argument, logs a screen view, and then asks
 * VideoDetailViewModel to load that video. It observes the view model's video result and loading
 * flag. A success adds a child VideoPlayerFragment once and fills the text fields through the
 * stored binding. A failure opens a single error dialog that either goes back or retries the
 * fetch. The binding is kept only between onViewCreated and onDestroyView.
 */
package com.weldaza.fma.feature.video

import analytics.AnalyticsScreen
import analytics2.UserSession
import analytics.trackScreen
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import com.weldaza.fma.core.data.remote.exception.NoNetworkException
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.common.navigation.setNavigationClickListener
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialog
import com.weldaza.fma.feature.profile.presentation.NetworkErrorDialog
import com.weldaza.reformfittrainingclub.R
import com.mindbodyonline.lumber.breadcrumb.NewRelicKeyword
import databinding.VideoDetailBinding
import video.ClassDetail
import video.mapping.toVideoListItem
import video.mapping.toVideoPlayerView
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoDetailFragment : Fragment(R.layout.fragment_video_detail) {
    private val navArgs: VideoNavGraph by navArgs()

    private val videoId: String? get() = navArgs.videoId

    private val viewModel: VideoDetailViewModel by viewModel()

    private var binding: VideoDetailBinding? = null

    /**
     * Drops the binding once the view is gone so that showVideo's binding?.run becomes a no-op
     * instead of touching dead views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackScreen(
            screen = AnalyticsScreen.VideoDetail,
            userId = UserSession.userType,
            screenParameters = videoId?.let { mapOf(NewRelicKeyword.VIDEO_ID to it) } .orEmpty()
        )
        with(VideoDetailBinding.bind(view)) {
            // Navigation starts but setup continues below; the fetch at the end is skipped because
            // videoId is null.
            if (videoId == null) {
                navigateBack()
            }
            //Set up toolbar and navigation
            performanceChart?.appToolbar?.setupWithNavController(findNavController())

            // When showClose is set, tapping the toolbar navigation icon finishes the hosting
            // activity.
            if (navArgs.showClose) {
                performanceChart?.appToolbar?.setNavigationClickListener {
                    activity?.finish()
                }
            }

            // Observers are tied to viewLifecycleOwner, so results arrive only while the view
            // exists, after binding has been assigned below.
            viewModel.video.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is Result2.Success -> {
                        showVideo(result.value)
                    }

                    is Result2.Failure -> showError(error = result.error)
                }
            }
            viewModel.loading.observe(viewLifecycleOwner) { showLoading ->
                performanceSummary?.loadingView?.isVisible = showLoading
            }
            videoId?.let(viewModel::fetchVideoData)

            // Stored last; showVideo reads this field to fill the views.
            binding = this
        }
    }

    private fun navigateBack() {
        // popBackStack returns false when there is nothing to pop, so the activity is closed
        // instead.
        if (!findNavController().popBackStack()) {
            requireActivity().finish()
        }
    }

    private fun showVideo(video: ClassDetail) {
        // The tag lookup keeps a repeated success, or a restored child fragment manager, from
        // adding a second player.
        if (childFragmentManager.findFragmentByTag(VIDEO_PLAYER_TAG) == null) {
            childFragmentManager.beginTransaction().add(
                R.id.exoplayerFrame,
                VideoPlayerFragment().apply {
                    arguments = VideoPlayerFragmentArgs(video.toVideoPlayerView()).toBundle()
                }, VIDEO_PLAYER_TAG
            ).commit()
        }

        binding?.run {
            val context = root.context
            val videoListItem = video.toVideoListItem(context)

            titleView?.text = videoListItem.difficulty.label
            // The drawable array has four slots, and any may be null; each present drawable is
            // tinted with the difficulty color.
            titleView?.compoundDrawablesRelative?.filterNotNull()?.forEach {
                it.setTint(videoListItem.difficulty.color)
            }

            primaryView?.text = videoListItem.instructorName
            secondaryView?.text = videoListItem.duration
            tertiaryView?.text = videoListItem.description

            performanceChart?.appToolbar?.title = video.className
        }
    }

    private fun showError(error: Throwable) {
        if (error is NoNetworkException) {
            showErrorDialog(
                errorDialog = NetworkErrorDialog(
                    { _, button ->
                        when (button) {
                            // The positive button leaves the screen; any other button retries the
                            // fetch when an id is present.
                            DialogInterface.BUTTON_POSITIVE -> navigateBack()
                            else -> videoId?.let(viewModel::fetchVideoData)
                        }
                    },
                    withRetry = true
                )
            )
        } else {
            // Any other error gives no retry, and every button navigates back.
            showErrorDialog(
                errorDialog = GenericErrorDialog { _, _ ->
                    navigateBack()
                }
            )
        }
    }

    private fun showErrorDialog(errorDialog: DialogFragment) {
        // Dismisses an error dialog that is already showing under the same tag, so only one is on
        // screen.
        childFragmentManager.findFragmentByTag(VIDEO_ERROR_TAG)?.let {
            (it as DialogFragment).dismiss()
        }

        errorDialog.show(childFragmentManager, VIDEO_ERROR_TAG)
    }

    private companion object{
        const val VIDEO_PLAYER_TAG = "video_player"
        const val VIDEO_ERROR_TAG = "video_error_dialog"
    }
}
