/*
 * Shows one video category as a paged list. A ConcatAdapter puts the category's videos above a
 * footer that shows the next page's loading. The fragment observes three streams of the view
 * model, which is built with the category id from the arguments: the videos or a failure, the
 * first page's load state and the next page's. A failure of the list or of the first page hides
 * the list and shows an error whose retry fetches again.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fma.core.functional.Result2
import com.weldaza.fma.feature.common.view.showEmptyState
import com.weldaza.fma.feature.common.widget.recyclerview.LoadState
import com.weldaza.fma.feature.common.widget.recyclerview.LoadingStateAdapter
import com.weldaza.reformfittrainingclub.R
import databinding.EmptyLayoutBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** One video category (the video tab's "View all"): its videos, a page at a time; a video opens its details. */
class VideoCategoryFragment : Fragment(R.layout.fragment_video_category) {
    private val args: VideoCategoryFragmentArgs by navArgs()
    /**
     * Koin receives the category id as a parameter when it first creates the view model.
     */
    private val viewModel: VideoCategoryViewModel by viewModel { parametersOf(args.categoryId) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar).apply { setupWithNavController(findNavController()) }
        val list = view.findViewById<RecyclerView>(R.id.video_list)
        val loading = view.findViewById<View>(R.id.loading)
        val empty = EmptyLayoutBinding.bind(view.findViewById(R.id.emptyLayout))
        val videos = VideoCategoryAdapter().apply {
            // Tapping a video navigates through the graph's goToVideo action with that video's id.
            onItemClickListener = { findNavController().navigate(VideoNavDirections.goToVideo(it.id)) }
        }
        val nextPage = LoadingStateAdapter()
        // The videos come first and the footer second, so the footer stays below the last video.
        list.adapter = ConcatAdapter(videos, nextPage)
        // Both failure paths share this. Its retry hides the empty layout, shows the list again
        // and asks the view model to fetch.
        fun showError() {
            list.isVisible = false
            empty.showEmptyState(getString(R.string.generic_error_message_header), getString(R.string.generic_error_message_sub_header)) {
                empty.emptyLayout.isVisible = false
                list.isVisible = true
                viewModel.fetchVideos()
            }
        }
        viewModel.videos.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result2.Success -> {
                    toolbar.title = result.value.category.name
                    videos.submitList(result.value.videos)
                }
                is Result2.Failure -> showError()
            }
        }
        viewModel.firstPage.observe(viewLifecycleOwner) { state ->
            loading.isVisible = state is LoadState.Loading
            // Loading shows the spinner and any other state hides it. Only Error switches to the
            // error layout.
            if (state is LoadState.Error) showError()
        }
        viewModel.nextPage.observe(viewLifecycleOwner, nextPage::setLoadState)
        // A null value means this view model has fetched nothing yet, so a recreated view reuses
        // what was already loaded.
        if (viewModel.videos.value == null) viewModel.fetchVideos()
    }
}
